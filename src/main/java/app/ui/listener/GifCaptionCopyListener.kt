/*
 * Copies the videoUrl of ShowGifActivity's post to the clipboard when its caption button is
 * tapped. It logs a view_caption action first and confirms the copy with a long toast. When the
 * post or its videoUrl is null or empty, only the event is logged.
 */
package app.ui.listener

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import app.analytics.Analytics
import app.player.view.ToastUtil
import miku.twitter.tweet.twimate.App
import miku.twitter.tweet.twimate.twittervideodownloader.R
import miku.twitter.tweet.twimate.ui.activity.ShowGifActivity

class GifCaptionCopyListener(private val activity: ShowGifActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        Analytics.getInstance()!!.logEventWithParam("downloaded_action", "action", "view_caption")
        val cmb = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val post = activity.post
        if (!TextUtils.isEmpty(post?.videoUrl)) {
            cmb.setPrimaryClip(ClipData.newPlainText("Label", post?.videoUrl))
            ToastUtil.makeText(App.getPreferences(), R.string.copy_content_success, Toast.LENGTH_LONG).show()
        }
    }

}
