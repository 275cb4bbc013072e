package miku.twitter.tweet.twimate.util

import app.media.DownloadConfig
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Serves as a (MaterialDialog) -> Unit; invoke passes the dialog to onClick.
 */
internal class DialogFinishClick(val builder: DownloadConfig) : (MaterialDialog) -> Unit {
    fun onClick(it: MaterialDialog) {
        val onFinish = builder.onFinish
    }

    override fun invoke(it: MaterialDialog) = onClick(it)
}
