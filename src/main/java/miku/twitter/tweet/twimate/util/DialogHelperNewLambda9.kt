package miku.twitter.tweet.twimate.util

import app.media.DownloadConfig
import com.afollestad.materialdialogs.MaterialDialog as d_2

/**
 * Serves as a (d_2) -> Unit; invoke passes the dialog to onClick.
 */
internal class DialogHelperNewLambda9(val builder: DownloadConfig) : (d_2) -> Unit {
    fun onClick(it: d_2) {
        val callbackImpl = builder.callbackImpl
    }

    override fun invoke(it: d_2) = onClick(it)
}
