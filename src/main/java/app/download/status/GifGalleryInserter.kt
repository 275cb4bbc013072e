/*
 * Finishes a GIF download once the post's status update succeeds. It inserts the path held in
 * UrlCheckPresenter.pendingUrl as a GIF image through the main activity's content resolver, and
 * any failure of that insert is swallowed.
 */
package app.download.status

import android.content.ContentValues
import android.provider.MediaStore
import app.media.ImageScanner
import io.reactivex.functions.Consumer
import miku.twitter.tweet.twimate.App
import miku.twitter.tweet.twimate.ui.activity.MainActivity

// 通知图库插入
internal class GifGalleryInserter private constructor() : Consumer<Int> {
    override fun accept(in_: Int?) {
        try {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, UrlCheckPresenter.pendingUrl)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif")
            MainActivity.getActivity().contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        } catch (e: Exception) {
        } finally {
            // Rescans the download directory in every case, even after a failed insert.
            ImageScanner(App.instance).scanFile(App.instance.userPreferences.downloadDirectory)
        }
        val s = "update finish status $in_"
    }

    companion object {
        val instance = GifGalleryInserter()
    }
}
