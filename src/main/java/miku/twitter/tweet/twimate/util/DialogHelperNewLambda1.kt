package miku.twitter.tweet.twimate.util

import app.media.DownloadConfig
import com.afollestad.materialdialogs.MaterialDialog as d_2

/**
 * Serves as a (d_2, CharSequence) -> Unit; invoke passes both arguments straight to onInput.
 */
internal class DialogHelperNewLambda1(val builder: DownloadConfig) : (d_2, CharSequence) -> Unit {
    fun onInput(dialog: d_2, text: CharSequence) {
        val callback = builder.callback
    }

    override fun invoke(dialog: d_2, text: CharSequence) = onInput(dialog, text)
}
