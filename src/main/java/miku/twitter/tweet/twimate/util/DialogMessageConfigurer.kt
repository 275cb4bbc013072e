package miku.twitter.tweet.twimate.util

import app.media.DownloadConfig
import com.afollestad.materialdialogs.message.DialogMessageSettings

/**
 * Serves as a (DialogMessageSettings) -> Unit; invoke passes the receiver to configure.
 */
internal class DialogMessageConfigurer(val builder: DownloadConfig) : (DialogMessageSettings) -> Unit {
    fun configure(receiver: DialogMessageSettings) {
        val listener = builder.listener
    }

    override fun invoke(receiver: DialogMessageSettings) = configure(receiver)
}
