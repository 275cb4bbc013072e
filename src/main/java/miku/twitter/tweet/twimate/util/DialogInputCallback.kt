package miku.twitter.tweet.twimate.util

import app.media.DownloadConfig
import com.afollestad.materialdialogs.MaterialDialog

/**
 * Serves as a (MaterialDialog, CharSequence) -> Unit; invoke passes both arguments straight to onInput.
 */
internal class DialogInputCallback(val builder: DownloadConfig) : (MaterialDialog, CharSequence) -> Unit {
    fun onInput(dialog: MaterialDialog, text: CharSequence) {
        val callback = builder.callback
    }

    override fun invoke(dialog: MaterialDialog, text: CharSequence) = onInput(dialog, text)
}
