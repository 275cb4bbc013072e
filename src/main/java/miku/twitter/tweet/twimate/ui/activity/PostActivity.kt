/*
 * Shows a saved post full-screen as a swipeable pager of its thumbnail files, with toolbar buttons
 * for back, copy, share, repost, video play and delete. onCreate reads the post from the intent
 * extra "post", wires the listeners and pager adapter, and sets the indicator for page 0. Delete
 * runs file removal and media rescans on the I/O scheduler. With more than one thumbnail it drops
 * only the current page and updates the stored post; otherwise it deletes every file and the
 * stored post and closes. Views are looked up through findViewCached, and a visibility listener
 * re-applies immersive mode when the bars return.
 */
package miku.twitter.tweet.twimate.ui.activity

import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import butterknife.ButterKnife
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import app.res.id.ViewIds
import app.analytics.Analytics
import app.di.AppComponent
import app.download.post.PostPagerAdapter
import app.data.repo.PostDataSource
import app.data.repo.PostRepository
import app.ui.dialog.DialogHelper
import app.ui.dialog.DownloadOption
import app.ui.listener.PostCaptionCopyListener
import app.ui.listener.PostFinishClickListener
import app.ui.listener.PostPageChangeListener
import app.ui.listener.PostRepostClickListener
import app.ui.listener.PostShareClickListener
import app.ui.listener.PostVideoClickListener
import common.android.helper.MediaFiles
import app.media.ScanCompleteSilent
import miku.twitter.tweet.twimate.App
import miku.twitter.tweet.twimate.twittervideodownloader.R
import miku.twitter.tweet.twimate.ui.model.Post
import miku.twitter.tweet.twimate.ui.widget.ShowImagesViewPager

class PostActivity : BaseActivity() {
    var post: Post? = null
    /**
     * Created on first use by findViewCached; maps a view id to the view found for it.
     */
    private var viewCache: HashMap<Int, View?>? = null
    /**
     * Set from the app component in onCreate and cast to PostRepository for update and delete.
     */
    lateinit var postRepository: PostDataSource
    /**
     * Runs the delete work and is also used to subscribe to the repository writes.
     */
    lateinit var databaseScheduler: Scheduler
    /**
     * Built from the post in onCreate and set on the pager again after a single-page delete.
     */
    var pagerAdapter: PostPagerAdapter? = null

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

            // The fullscreen flag is cleared when the system bars reappear, so the listener hides
            // them again.
            if (0 == (it and View.SYSTEM_UI_FLAG_FULLSCREEN)) {
                keepImmersive(this)
            }
        }
        hideSystemUi()
        setContentView(R.layout.activity_post)
        ButterKnife.bind(this)
        post = intent?.getParcelableExtra<Post>("post")
        // finish() does not return from onCreate, so the code below still runs and relies on
        // null-safe access to post.
        if (post == null) {
            finish()
        }
        // Posts without a video URL hide the copy-link button.
        if(TextUtils.isEmpty(post?.videoUrl)){
            findViewCached(ViewIds.tool_copy_link_img)?.visibility = View.GONE
        }
        findViewCached(ViewIds.tool_back_img)?.setOnClickListener(PostFinishClickListener(this))
        findViewCached(ViewIds.tool_copy_link_img)?.setOnClickListener(PostCaptionCopyListener(this))
        findViewCached(ViewIds.tool_share_img)?.setOnClickListener(PostShareClickListener(this))
        findViewCached(ViewIds.tool_repost_img)?.setOnClickListener(PostRepostClickListener(this))
        post?.let {
            pagerAdapter = PostPagerAdapter(it, this)
            (findViewCached(ViewIds.view_pager) as ShowImagesViewPager).adapter = pagerAdapter
            (findViewCached(ViewIds.view_pager) as ShowImagesViewPager).setOnPageChangeListener(
                PostPageChangeListener(
                    this
                )
            )
            // Starts the indicator at page 0, e.g. "1/3" for three thumbnails.
            it.thumbnails?.let { thumbnails ->
                updateIndicator(0, thumbnails.size)
            }
        }
        findViewCached(ViewIds.play_button)?.setOnClickListener(PostVideoClickListener(this))

        findViewCached(ViewIds.tool_delete)?.setOnClickListener{
            Analytics.getInstance().logEventWithParam("downloaded_action","action","view_detele")
            // Read when delete is tapped, before the dialog opens, so the page removed is the one
            // shown at that moment.
            val currentIndex = (findViewCached(ViewIds.view_pager) as ShowImagesViewPager).currentItem!!

            DialogHelper.showMessageDialog(this@PostActivity, R.string.delete_post, null,
                DownloadOption(
                    R.string.ok,
                    {
                    Completable.fromAction(Action {
                        // The single-page path is taken only when more than one thumbnail remains;
                        // otherwise the whole post is removed.
                        if(post?.thumbnails?.size!!>1){
                            MediaFiles.deleteFile(post!!.thumbnails!![currentIndex])
                            // Rescans the deleted path so the media store reflects the removal;
                            // ScanCompleteSilent receives the result.
                            MediaScannerConnection.scanFile(
                                App.getPreferences(),
                                arrayOf(post!!.thumbnails!![currentIndex]), null,
                                ScanCompleteSilent.INSTANCE
                            )
                            // This whole Action runs on databaseScheduler, so the list change, pager and
                            // indicator changes are posted back to the main thread, where the pager reads
                            // the list.
                            runOnUiThread {
                                (post!!.thumbnails as MutableList<String>).remove(post!!.thumbnails!![currentIndex])
                                // Writes the shortened thumbnail list back so the stored post
                                // matches what the pager now shows.
                                if (post != null) {
                                    (postRepository as PostRepository).update(post!!)
                                        ?.subscribeOn(databaseScheduler)
                                        ?.observeOn(databaseScheduler)
                                        ?.subscribe()
                                }
                                (findViewCached(ViewIds.view_pager) as ShowImagesViewPager).adapter =
                                    pagerAdapter
                                // Re-setting the adapter and notifying makes the pager rebuild its
                                // pages from the shortened list.
                                pagerAdapter?.notifyDataSetChanged()
                                // The indicator uses the pager's item after the refresh and the
                                // new list size, e.g. "1/2" with two pages left and the pager on
                                // index 0.
                                updateIndicator(
                                    (findViewCached(ViewIds.view_pager) as ShowImagesViewPager)
                                        .run {
                                            this.adapter?.notifyDataSetChanged()
                                            this.currentItem
                                        }, post!!.thumbnails!!.size
                                )
                            }
                        }else {
                            // Last or only thumbnail: the cover file, each thumbnail file and the
                            // stored post are removed, then the screen closes.
                            if (!TextUtils.isEmpty(post?.coverUrl)) {
                                MediaFiles.deleteFile(post?.coverUrl)
                                MediaScannerConnection.scanFile(
                                    App.getPreferences(),
                                    arrayOf(post?.coverUrl), null,
                                    ScanCompleteSilent.INSTANCE
                                )

                            }
                            for (thumbnail in post!!.thumbnails!!) {
                                MediaFiles.deleteFile(thumbnail)
                                MediaScannerConnection.scanFile(
                                    App.getPreferences(),
                                    arrayOf(thumbnail), null,
                                    ScanCompleteSilent.INSTANCE
                                )
                            }

                            // The repository delete is subscribed on databaseScheduler, so it runs
                            // separately from the file deletions above.
                            if (post != null) {
                                (postRepository as PostRepository).delete(post!!)
                                    ?.subscribeOn(databaseScheduler)
                                    ?.observeOn(databaseScheduler)
                                    ?.subscribe()
                            }

                            // Pager updates must happen on the main thread, so this notify is
                            // posted there.
                            runOnUiThread { pagerAdapter?.notifyDataSetChanged() }
                            // Called from the scheduler thread once the files and the stored post
                            // have been handed off for deletion.
                            finish()
                        }
                    }).subscribeOn(databaseScheduler).subscribe()
            }),DownloadOption(R.string.cancel, {}),{})

        }
        Analytics.getInstance().logEvent("downloaded_review_show")
        Analytics.getInstance().sendNewUserEvent("downloaded_review_show")

    }




    private fun keepImmersive(activity: PostActivity) = activity.hideSystemUi()

     /**
      * Looks up a view once and reuses it. A null from findViewById is stored, but the elvis
      * treats it as a miss, so that id is looked up again on the next call.
      */
     fun findViewCached(viewId: Int): View? {

        // Only creates and assigns the map when viewCache is still null; the result of the
        // expression is unused.
        viewCache?: HashMap<Int, View?>().also { viewCache = it }

        return viewCache!![viewId] ?: findViewById<View>(viewId).also { viewCache!![viewId] = it }
    }


    /**
     * Writes the 1-based position over the total, e.g. index 2 and limit 5 give "3/5". The play
     * button shows only when the file at index has a video MIME type; index must be a valid
     * thumbnail position.
     */
    fun updateIndicator(index: Int, limit: Int) {
        (findViewCached(ViewIds.index) as TextView).setText("${index + 1}/$limit")
        if (MediaFiles.getMimeType(post?.thumbnails?.get(index))?.contains("video") == true)
            (findViewCached(ViewIds.play_button) as ImageView).visibility = View.VISIBLE
        else
            (findViewCached(ViewIds.play_button) as ImageView).visibility = View.GONE
    }

     /**
      * Sticky immersive full-screen: hides the status and navigation bars and lays content out
      * behind them, and a swipe shows the bars only briefly.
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
