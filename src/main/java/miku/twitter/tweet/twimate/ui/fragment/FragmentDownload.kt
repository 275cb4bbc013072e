/*
 * Shows downloaded posts in a list or an empty view, deletes a post on confirmation, and places a
 * native ad in an ad container. onCreate pulls the repository, schedulers and preferences from the
 * app component. The post stream is subscribed in onViewCreated and again on each later resume, is
 * read on the IO scheduler and updates views on the main scheduler. onResume and onHiddenChanged
 * request an ad only when the fragment is visible, in compact mode and isPreferenceSet is false. A
 * direct native load is used when the network is connected, a preloaded slot is the fallback, and
 * showNativeAd binds either one into the container.
 */
package miku.twitter.tweet.twimate.ui.fragment

import android.content.Context
import android.media.MediaScannerConnection
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import miku.twitter.tweet.twimate.App
import miku.twitter.tweet.twimate.twittervideodownloader.R
import miku.twitter.tweet.twimate.ui.model.Post
import miku.ads.AdViewBinder
import miku.ads.platform.AdLoadCallback
import miku.ads.platform.AdPlatform
import miku.ads.platform.AdPlatformHelper
import app.res.id.ViewIds
import app.analytics.Analytics
import app.di.AppComponent
import common.android.helper.MediaFiles
import app.media.ScanCompleteSilent
import app.prefs.AppPrefs
import app.download.post.PostListAdapter
import app.data.repo.PostDataSource
import app.ui.dialog.DialogHelper
import app.ui.dialog.DownloadOption
import app.ui.listener2.DownloadHowToListener
import app.ui.listener2.VisibilityFragment
import miku.stats.ad.report.AdShowTracker

class FragmentDownload : VisibilityFragment() {

    /**
     * Built with the fragment, before any view exists; delete taps from rows come back through
     * PostCallback to deletePost.
     */
    private val adapter = PostListAdapter(object : PostCallback {
        override fun onDelete(post: Post) {
            deletePost(post)
        }
    })
    /**
     * Holds the subscriptions made in onViewCreated and onResume. They are cleared in onDestroyView
     * so results never reach a destroyed view.
     */
    private val disposables = CompositeDisposable()
    /**
     * False until the first onResume, so the first resume relies on the subscription made in
     * onViewCreated instead of adding another.
     */
    private var hasResumed = false

    lateinit var postRepository: PostDataSource
        private set

    lateinit var databaseScheduler: Scheduler
        private set

    private lateinit var mainScheduler: Scheduler
    private lateinit var userPreferences: AppPrefs

    /**
     * Assigned only when the slot loader in loadDownloadsNativeAd completes.
     */
    private var nativeAd: AdPlatform? = null

    /**
     * Reads the adapter's compactMode, which gates ad loading and picks the event that showPosts
     * logs.
     */
    val isListMode: Boolean
        get() = adapter.compactMode

    fun loadNativeAd() {
        try {
            Analytics.getInstance().logEvent("ad_downloadstab_come")

            // There are three outcomes. When isPreferenceSet is true, the preloaded slot is used.
            // With no network, the event is logged and nothing is shown. Otherwise a direct native
            // load is shown. Any exception also falls back to the preloaded slot.
            if (!App.getPreferences().isPreferenceSet) {
                Analytics.getInstance().logEvent("ad_downloadstab_ad_open")

                // App.getPreferences() serves as the Context for the connectivity lookup; a null
                // context counts as no network.
                val context: Context? = App.getPreferences()
                val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val activeNetworkInfo = connectivityManager?.activeNetworkInfo
                val isNetworkAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected

                if (isNetworkAvailable) {
                    Analytics.getInstance().logEvent("ad_downloadstab_with_network")

                    // If the loader returns null, showNativeAd returns without touching the view.
                    showNativeAd(
                        AdPlatformHelper.loadNativeAd(
                            lifecycleActivity,
                            arrayListOf("fb_native_banner", "mp"), false, true,
                            "slot_downloads_native", "slot_home_native"
                        )
                    )
                }
                else {
                    Analytics.getInstance().logEvent("ad_downloadstab_with_no_network")
                }
            }
            else {
                Analytics.getInstance().logEvent("ad_downloadstab_ad_close")

                loadDownloadsNativeAd()
            }
        }
        catch (_: Exception) {
            loadDownloadsNativeAd()
        }
    }

    fun showNativeAd(nativeAd: AdPlatform?) {
        // Also returns when the fragment is detached, since binding needs an activity.
        if (nativeAd == null || lifecycleActivity == null) {
            return
        }

        val layout: Int
        // Type "fb_native_banner" gets its own layout and every other type shares the downloading
        // CTA layout. Both are bound with the same view ids below.
        if ("fb_native_banner" == nativeAd.type) {
            layout = R.layout.fb_native_cta_layout
        }
        else {
            layout = R.layout.native_ad_cta_downloading
        }

        val binderBuilder = AdViewBinder.Builder(layout)
        binderBuilder.titleId = R.id.ad_title
        binderBuilder.textId = R.id.ad_subtitle_text
        binderBuilder.iconImageId = R.id.ad_icon_image
        binderBuilder.callToActionId = R.id.ad_cta_text
        binderBuilder.adChoicesContainerId = R.id.ad_choices_container
        binderBuilder.adFlagId = R.id.ad_flag
        val binder = binderBuilder.build()

        // When bindView returns null, the container keeps whatever it showed before.
        val banner = nativeAd.bindView(lifecycleActivity, binder)

        if (banner != null) {
            val adContainer = requireView().findViewById<View>(ViewIds.ad_container) as CardView
            // Old children are removed first, so repeated loads on resume or unhide replace the ad
            // instead of stacking.
            adContainer.removeAllViews()
            adContainer.addView(banner)


            val adLayout = requireView().findViewById<View>(ViewIds.ad_container) as CardView
            adLayout.visibility = View.VISIBLE

            // Type "pp" logs a different event, but the tracker is always given
            // ad_downloadstab_adshow.
            if ("pp" == nativeAd.type)
                Analytics.getInstance().logEvent("ad_download_promote_show")
            else
                Analytics.getInstance().logEvent("ad_downloadstab_adshow")

            AdShowTracker.getInstance().track(nativeAd, "ad_downloadstab_adshow")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val component: AppComponent = App.appComponent

        this.postRepository = component.appStoreProvider.get()
        this.mainScheduler = component.mainThreadSchedulerProvider.get()
        this.databaseScheduler = component.ioSchedulerProvider.get()
        this.userPreferences = component.settingsStoreProvider.get()
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.fragment_download, viewGroup, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose() keeps the CompositeDisposable usable when the view is
        // created again for the same fragment.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty state shows until the first emission arrives.
        showEmptyState()

        (requireView().findViewById<View>(ViewIds.post_list) as RecyclerView).layoutManager =
            LinearLayoutManager(lifecycleActivity)
        (requireView().findViewById<View>(ViewIds.post_list) as RecyclerView).isNestedScrollingEnabled =
            false
        (requireView().findViewById<View>(ViewIds.post_list) as RecyclerView).adapter =
            adapter

        (requireView().findViewById<View>(ViewIds.empty_how_to) as TextView).setOnClickListener(
            DownloadHowToListener(
                this
            )
        )

        // Callbacks touch views, so results are observed on mainScheduler. An empty list or an
        // error both fall back to the empty state.
        val disposable = postRepository.observePosts()
            .subscribeOn(databaseScheduler)
            .observeOn(mainScheduler)
            .subscribe(
                { posts ->
                    if (posts.isNotEmpty()) {
                        showPosts(posts)
                    }
                    else {
                        showEmptyState()
                    }
                },
                { showEmptyState() }
            )

        disposables.add(disposable)
    }

    override fun onResume() {
        super.onResume()

        if (hasResumed) {
            // The new subscription replaces the earlier one rather than adding to it.
            disposables.clear()
            val disposable = postRepository.observePosts()
                .subscribeOn(databaseScheduler)
                .observeOn(mainScheduler)
                .subscribe(
                    { posts ->
                        if (posts.isNotEmpty()) {
                            showPosts(posts)
                        }
                        else {
                            showEmptyState()
                        }
                    },
                    { showEmptyState() }
                )
            disposables.add(disposable)
        }

        hasResumed = true

        // The same three conditions gate loading in onHiddenChanged.
        if (!isHidden && isListMode && !App.getPreferences().isPreferenceSet) {
            loadNativeAd()
        }

        // Forces every row to rebind even when the list itself has not changed.
        adapter.notifyDataSetChanged()
        userPreferences.videoRecentDuration = 0
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        adapter.notifyDataSetChanged()

        if (!hidden && isListMode && !App.getPreferences().isPreferenceSet) {
            loadNativeAd()
        }
        else {
            // The container is hidden only when isPreferenceSet is true. The null check skips this
            // while the fragment has no view.
            if (App.getPreferences().isPreferenceSet && view?.findViewById<View>(ViewIds.ad_container) != null) {
                val adLayout = view?.findViewById<View>(ViewIds.ad_container) as CardView
                adLayout.visibility = View.GONE
            }
        }
    }

    private fun showPosts(posts: List<Post>) {
        Analytics.getInstance().logEvent(if (isListMode) "downloads_listmode_show" else "downloads_feedmode_show")

        if (isListMode) {
            Analytics.getInstance().sendNewUserEvent("downloads_listmode_show")
        }

        // Nullable lookups make this a no-op when the fragment currently has no view.
        val postList = view?.findViewById<View>(ViewIds.post_list) as RecyclerView?

        if (postList != null) {
            postList.visibility = View.VISIBLE
        }

        val emptyLayout = view?.findViewById<View>(ViewIds.empty_layout) as LinearLayout?

        if (emptyLayout != null) {
            emptyLayout.visibility = View.GONE
        }

        adapter.submitList(posts)
    }

    fun loadDownloadsNativeAd() {
        if (lifecycleActivity != null) {
            val activity = requireActivity()
            // A finishing activity gets no ad request.
            if (activity.isFinishing) {
                return
            }
            val adPlatformLoader =
                AdPlatformHelper.preload("slot_downloads_native", lifecycleActivity)
            adPlatformLoader
                .load(lifecycleActivity, 3, 500, object : AdLoadCallback {
                    override fun onComplete() {
                        nativeAd = adPlatformLoader
                        showNativeAd(nativeAd)
                    }
                })
        }
    }

    private fun showEmptyState() {
        val postList = view?.findViewById<View>(ViewIds.post_list) as RecyclerView?

        if (postList != null) {
            postList.visibility = View.GONE
        }

        val emptyLayout = view?.findViewById<View>(ViewIds.empty_layout) as LinearLayout?

        if (emptyLayout != null) {
            emptyLayout.visibility = View.VISIBLE
        }
    }

    private fun deletePost(post: Post) {
        val activity = lifecycleActivity

        if (activity != null) {
            DialogHelper.showMessageDialog(activity, R.string.delete_post, null,
                DownloadOption(R.string.ok) {
                    // File work runs on databaseScheduler, so the dialog callback returns at once
                    // without waiting for deletion.
                    Completable.fromAction(Action {
                        // delete the post cover
                        MediaFiles.deleteFile(post.coverUrl)

                        // Each deleted path is rescanned so the system media index drops its
                        // entry.
                        MediaScannerConnection.scanFile(
                            App.getPreferences(),
                            arrayOf(post.coverUrl), null, ScanCompleteSilent.INSTANCE
                        )

                        // delete the post thumbnails
                        for (thumbnail in post.thumbnails) {
                            MediaFiles.deleteFile(thumbnail)

                            MediaScannerConnection.scanFile(
                                App.getPreferences(), arrayOf(thumbnail), null,
                                ScanCompleteSilent.INSTANCE
                            )
                        }

                        // delete the post from database
                        postRepository.delete(post).subscribeOn(databaseScheduler)
                            .observeOn(databaseScheduler).subscribe()
                    }).subscribeOn(databaseScheduler).subscribe()

                    // Logged as soon as the user confirms, before the background deletion has
                    // finished.
                    Analytics.getInstance().sendNewUserEvent("downloads_downloads_delete ")
                },
                DownloadOption(R.string.cancel) {}, {})
        }
    }

    /**
     * Lets the adapter report delete requests without a reference to the fragment.
     */
    interface PostCallback {
        fun onDelete(post: Post)
    }
}
