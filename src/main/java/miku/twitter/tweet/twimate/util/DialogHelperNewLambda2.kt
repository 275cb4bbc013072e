package miku.twitter.tweet.twimate.util

import app.media.DownloadConfig
import com.afollestad.materialdialogs.message.DialogMessageSettings as a

/**
 * Serves as an (a) -> Unit; invoke passes the receiver to configure.
 */
internal class DialogHelperNewLambda2(val builder: DownloadConfig) : (a) -> Unit {
    fun configure(receiver: a) {
        val listener = builder.listener
    }

    override fun invoke(receiver: a) = configure(receiver)
}
