/*
 * Answers the video player's action buttons in VideoPlayerActivity and logs a downloaded_action
 * event for each button that does work. Caption copies the post's videoUrl to the clipboard. View
 * and repost build intents aimed at a fixed external app package and show a short toast when
 * starting it throws. Share passes the activity's fileUrl to FileSharer. Every handler reads post
 * or fileUrl from the activity at click time.
 */
package app.ui.listener

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.FileProvider
import app.analytics.Analytics
import app.media.FileSharer
import app.player.view.ToastUtil
import common.android.helper.MediaFiles
import com.video.player.NiceVideoPlayer
import java.io.File
import miku.twitter.tweet.twimate.App
import miku.twitter.tweet.twimate.twittervideodownloader.R
import miku.twitter.tweet.twimate.ui.activity.VideoPlayerActivity

class VideoPlayerActionListener(private val activity: VideoPlayerActivity) : NiceVideoPlayer.OnActionClickListener {
    override fun onCaptionClick() {
        Analytics.getInstance()!!.logEventWithParam("downloaded_action", "action", "play_caption")
        val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val post = activity.post
        if (!TextUtils.isEmpty(post?.videoUrl)) {
            cmb.setPrimaryClip(ClipData.newPlainText("Label", post?.videoUrl))
            ToastUtil.makeText(App.getPreferences(), R.string.copy_content_success, Toast.LENGTH_LONG).show()
        }
    }

    override fun onExtraActionClick() {
        // Nothing to do for this action.
    }

    override fun onViewInTwitterClick() {
        Analytics.getInstance()!!.logEventWithParam("downloaded_action", "action", "play_viewinig")
        val post = activity.post
        // The post's title is the link to open, and a null or empty title skips the action.
        if (!TextUtils.isEmpty(post?.title)) {
            var url = post!!.title!!
            try {
                // Drops any query string, so "x/1?s=20" becomes "x/1".
                if (url.contains("?")) {
                    url = url.substring(0, url.indexOf("?"))
                }
                val uri = Uri.parse(url)
                val tweetIntent = Intent(Intent.ACTION_VIEW, uri)
                // Restricting the intent to one package makes startActivity throw when that app is
                // missing, and the catch turns this into a toast.
                tweetIntent.setPackage("com.twitter.android")
                activity.startActivity(tweetIntent)
            } catch (e: Exception) {
                ToastUtil.makeText(activity, R.string.no_twitter_installed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onRepostClick() {
        Analytics.getInstance()!!.logEventWithParam("downloaded_action", "action", "play_repost")
        val post = activity.post
        val filePath = activity.fileUrl
        if (post != null) {
            val description = post!!.description!!
            val url = post!!.videoUrl
            try {
                val file = File(filePath)
                // The authority must match a declared FileProvider. Otherwise getUriForFile
                // throws, and the catch below handles it.
                val uri = FileProvider.getUriForFile(activity, "miku.twitter.tweet.twimate.twittervideodownloader.fileprovider", file)
                val composeIntent = Intent(Intent.ACTION_SEND)
                // Any file that MediaFiles.isVideo rejects is sent with the image wildcard type.
                val mimeType = if (MediaFiles.isVideo(filePath)) "video/*" else "image/*"
                composeIntent.setType(mimeType)
                composeIntent.putExtra(Intent.EXTRA_STREAM, uri)
                // Grants the receiving activity read access to the content URI for this send.
                composeIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                composeIntent.setClassName("com.twitter.android", "com.twitter.composer.ComposerActivity")
                activity.startActivity(composeIntent)
            } catch (e: Exception) {
                ToastUtil.makeText(activity, R.string.no_twitter_installed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onShareClick() {
        Analytics.getInstance()!!.logEventWithParam("downloaded_action", "action", "play_share")

        val filePath = activity.fileUrl
        FileSharer.instance.shareFile(activity, filePath)
    }
}
