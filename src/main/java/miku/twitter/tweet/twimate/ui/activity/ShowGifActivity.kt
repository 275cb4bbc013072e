/*
 * Shows a saved GIF full-screen by loading the file named in the intent extra "FILE_URL" into the
 * play_button image with Glide, using the same layout as PostActivity. Toolbar buttons close,
 * copy, share and repost through listeners that take this activity. Delete removes the cover file,
 * each thumbnail file and the stored post on the I/O scheduler, then closes the screen. Views are
 * cached by id, and a visibility listener restores immersive mode when the system bars return.
 */
package miku.twitter.tweet.twimate.ui.activity

import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.ImageView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.functions.Action
import app.res.id.ViewIds
import app.analytics.Analytics
import app.di.AppComponent
import app.data.repo.PostDataSource
import app.data.repo.PostRepository
import app.ui.dialog.DialogHelper
import app.ui.dialog.DownloadOption
import app.ui.listener.GifCaptionCopyListener
import app.ui.listener.ShowGifCloseListener
import app.ui.listener.ShowGifRepostListener
import app.ui.listener.ShowGifShareListener
import common.android.helper.MediaFiles
import app.media.ScanCompleteSilent
import miku.twitter.tweet.twimate.App
import miku.twitter.tweet.twimate.twittervideodownloader.R
import miku.twitter.tweet.twimate.ui.model.Post

class ShowGifActivity : BaseActivity() {
    /**
     * Created on first use by findViewCached; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    lateinit var postRepository: PostDataSource
    lateinit var databaseScheduler: Scheduler
    var post: Post? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component: AppComponent = App.appComponent
        postRepository = component.appStoreProvider.get()
        databaseScheduler = component.ioSchedulerProvider.get()
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val view = window.decorView
        view.setOnSystemUiVisibilityChangeListener {

            // The fullscreen flag is cleared when the bars reappear, so they are hidden again.
            if (0 == (it and View.SYSTEM_UI_FLAG_FULLSCREEN)) {
                keepImmersive(this)
            }
        }
        hideSystemUi()
        setContentView(R.layout.activity_post)
        ButterKnife.bind(this)
        post = intent?.getParcelableExtra<Post>("post")
        // The image shown comes from this extra, not from the post's thumbnail list.
        val fileURL = intent.getStringExtra("FILE_URL")
        // finish() does not return from onCreate, so the wiring below still runs.
        if (post == null) {
            finish()
        }
        // Posts without a video URL hide the copy-link button.
        if(TextUtils.isEmpty(post?.videoUrl)){
            (findViewCached(ViewIds.tool_copy_link_img) as ImageView)?.visibility = View.GONE
        }
        (findViewCached(ViewIds.tool_back_img) as ImageView)?.setOnClickListener(ShowGifCloseListener(this))

        (findViewCached(ViewIds.tool_copy_link_img)as ImageView )?.setOnClickListener(GifCaptionCopyListener(this))
        (findViewCached(ViewIds.tool_share_img)as ImageView )?.setOnClickListener(ShowGifShareListener(this))
        ( findViewCached(ViewIds.tool_repost_img)as ImageView )?.setOnClickListener(ShowGifRepostListener(this))

        //Delete File
        (findViewCached(ViewIds.tool_delete) as ImageView )?.setOnClickListener{
            // Logs the delete action before the confirmation dialog opens, so a cancelled delete
            // is logged too.
            Analytics.getInstance().logEventWithParam("downloaded_action","action","view_detele")
            DialogHelper.showMessageDialog(this@ShowGifActivity, R.string.delete_post, null,
                DownloadOption(
                    R.string.ok,
                    {
                        // Runs on databaseScheduler. Unlike PostActivity there is no single-page
                        // case, so the whole post is always removed.
                        Completable.fromAction(Action {
                            var file = post
                            if (!TextUtils.isEmpty(file?.coverUrl)) {
                                MediaFiles.deleteFile(file?.coverUrl)
                                MediaScannerConnection.scanFile(
                                    App.getPreferences(),
                                    arrayOf(file?.coverUrl), null,
                                    ScanCompleteSilent.INSTANCE
                                )

                            }
                            // Each thumbnail file is deleted and rescanned so the media store
                            // reflects the removal.
                            for (thumbnail in post!!.thumbnails!!) {
                                MediaFiles.deleteFile(thumbnail)
                                MediaScannerConnection.scanFile(
                                    App.getPreferences(),
                                    arrayOf(thumbnail), null,
                                    ScanCompleteSilent.INSTANCE
                                )
                            }

                            (postRepository as PostRepository).delete(post!!)
                                ?.subscribeOn(databaseScheduler)
                                ?.observeOn(databaseScheduler)
                                ?.subscribe()
                            // Closes the screen from the scheduler thread after the stored post's
                            // delete is subscribed.
                            finish()

                        }).subscribeOn(databaseScheduler).subscribe()
                    }),DownloadOption(R.string.cancel, {}),{})
        }
        // The play_button view is used as the image target here, so the GIF appears in it.
        Glide.with(this).load(fileURL).into(findViewCached(ViewIds.play_button) as ImageView )
        Analytics.getInstance().logEvent("downloaded_review_show")
        Analytics.getInstance().sendNewUserEvent("downloaded_review_show")
    }




    /**
     * Called from the visibility listener to put the window back into immersive mode.
     */
    private fun keepImmersive(showGifActivity: ShowGifActivity)= showGifActivity.hideSystemUi()

     /**
      * Looks up a view once and reuses it. A stored null is treated as a miss, so that id is
      * looked up again next time.
      */
     fun findViewCached(viewId: Int): View? {

        viewCache?: HashMap<Int, View?>().also { viewCache = it }

        return viewCache!![viewId] ?: findViewById<View>(viewId).also { viewCache!![viewId] = it }
    }



     /**
      * Sticky immersive full-screen: hides the status and navigation bars and lays content out
      * behind them.
      */
     private fun hideSystemUi() {
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

}
