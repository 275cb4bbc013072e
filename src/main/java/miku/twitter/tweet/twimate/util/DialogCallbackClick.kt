package miku.twitter.tweet.twimate.util

import app.media.DownloadConfig
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Serves as a (MaterialDialog) -> Unit; invoke passes the dialog to onClick.
 */
internal class DialogCallbackClick(val builder: DownloadConfig) : (MaterialDialog) -> Unit {
    fun onClick(it: MaterialDialog) {
        val callbackImpl = builder.callbackImpl
    }

    override fun invoke(it: MaterialDialog) = onClick(it)
}
