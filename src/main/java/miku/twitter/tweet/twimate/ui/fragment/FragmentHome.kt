/*
 * Runs the home screen. A link from the clipboard, from setPendingUrl or from the text field goes
 * to a UrlCheckPresenter, and that presenter's callbacks fill a post card with author, text,
 * thumbnail, progress ring and a play or retry button. onCreate must run before those callbacks,
 * because it fills the lateinit prefs and scheduler and sets this fragment as the presenter's
 * view. The parse, progress and failure paths share isRetrying, lastProgress, currentPost and
 * currentUrl. Each return to the visible screen may open a rating, purchase or share prompt based
 * on AppPrefs counters, and may place a native ad; findViewCached keeps view lookups until
 * onDestroyView.
 */
package miku.twitter.tweet.twimate.ui.fragment

import android.annotation.SuppressLint
import android.app.Application
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.dinuscxj.progressbar.CircleProgressBar
import com.makeramen.roundedimageview.RoundedImageView
import app.rating.RateUsManager
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.Scheduler
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern
import miku.ads.AdViewBinder
import miku.ads.fuse.AdLoadListener
import miku.ads.fuse.FuseAdLoader
import miku.ads.fuse.LoadedAd
import app.analytics.Analytics
import app.billing.ui.PurchasePriceDialog
import app.prefs.AppPrefs
import app.ui.listener.MainActivityCallback
import app.download.callback.DownloadContract
import app.download.callback.DownloadView
import app.ui.dialog.DialogHelper
import app.ui.dialog.DownloadOption
import app.ui.dialog.MultipleDownloadDialog
import app.ui.dialog.SingleDownloadDialog
import app.ui.listener2.HomeActionListener
import app.ui.listener2.HomeDownloadListener
import app.ui.listener2.HomeHowToListener
import app.ui.listener2.HomePastelinkListener
import app.ui.listener2.NoOpClickListener
import app.ui.listener2.VisibilityFragment
import app.download.status.UrlCheckPresenter
import app.player.view.ToastUtil
import app.urlcheck.UrlChecker
import miku.stats.ad.report.AdShowTracker
import miku.twitter.tweet.twimate.App
import miku.twitter.tweet.twimate.twittervideodownloader.R
import miku.twitter.tweet.twimate.ui.activity.MainActivity
import miku.twitter.tweet.twimate.ui.model.Post
import miku.twitter.tweet.twimate.ui.widget.TwitterImageView

class FragmentHome : VisibilityFragment(), DownloadView, SingleDownloadDialog.DownloadListener {
    /**
     * Set on a visit where a purchase-price dialog opened, so the share prompt later in
     * onHiddenChanged is skipped on that visit. It is cleared at the start of each visit.
     */
    private var adPending: Boolean = false
    /**
     * Post shown in the last download dialog. The play button wired in showProgress reads it to
     * decide whether the play action runs.
     */
    private var currentPost: Post? = null
    /**
     * URL that checkUrl refused. showProgress parses it again with source 0 once a download
     * finishes.
     */
    private var currentUrl: String? = null
    /**
     * Filled in onCreate. Downloads both subscribe and observe on it, and reading it before
     * onCreate throws because it is lateinit.
     */
    private lateinit var databaseScheduler: Scheduler
    /**
     * Single-item dialog from showPost, kept so onStop can dismiss it.
     */
    private var dialog: SingleDownloadDialog? = null
    /**
     * Host activity when it implements HomeListener, set in onAttach. It stays null otherwise, and
     * every call through it is then skipped.
     */
    private var homeListener: HomeListener? = null
    /**
     * True while a failed download is being repeated. In this state showPost and selectStream skip
     * their dialogs and download at once, and setProgress won't show values below the one reached
     * before the failure. parseUrl clears it when it accepts a new link.
     */
    private var isRetrying: Boolean = false
    /**
     * Last progress shown outside retry mode. setProgress records it only then, and parseUrl
     * resets it to 0.
     */
    private var lastProgress: Int = 0
    private var mainListener: MainActivity.ActivityCallback? = null
    /**
     * Link handed in through setPendingUrl. onResume parses it with source 1, ahead of the
     * clipboard, then clears it, so each one is used once.
     */
    private var pendingUrl: String? = null
    /**
     * A UrlCheckPresenter once onCreate has run. The code casts it back to that class to reach
     * methods beyond DownloadContract.
     */
    private var presenter: DownloadContract? = null
    private var progressDialog: ProgressDialog? = null
    private lateinit var userPrefs: AppPrefs
    /**
     * Looked up from the application instance when the fragment object is built, so
     * App.requireInstance must already work at that point.
     */
    private val clipboardManager: ClipboardManager = App.requireInstance().getSystemService("clipboard") as ClipboardManager
    /**
     * Maps a view id to its looked-up view. findViewCached creates it lazily and onDestroyView
     * empties it, so views from a destroyed layout are not handed out.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Host callbacks found in onAttach. onHomeHidden fires from finish while the fragment is
     * hidden, onPlayClick fires from the play button after a finished download, and
     * onPromptRequested fires from the share-prompt rule in onHiddenChanged.
     */
    interface HomeListener {
        fun onHomeHidden()
        fun onPlayClick()
        fun onPromptRequested()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The download, paste and post-text taps go to listener objects that hold this fragment.
        findViewCached<Button>(R.id.download_button)?.setOnClickListener(HomeDownloadListener(this))
        findViewCached<Button>(R.id.paste_button)?.setOnClickListener(
            HomePastelinkListener(
                this
            )
        )
        // The image starts with NoOpClickListener.instance; showItem or showFailure later swap in
        // another listener.
        findViewCached<TwitterImageView>(R.id.post_image)?.setOnClickListener(NoOpClickListener.instance)
        findViewCached<TextView>(R.id.post_content)?.setOnClickListener(
            HomeActionListener(
                this
            )
        )
        // The how-to link stays visible, with its click handler, only until the first successful
        // download sets downloadSuccessFirst. The !! means the layout must contain home_how_to.
        if (this.userPrefs.downloadSuccessFirst) {
            this.findViewCached<TextView>(R.id.home_how_to)!!.visibility = View.GONE
        } else {
            this.findViewCached<TextView>(R.id.home_how_to)!!.visibility = View.VISIBLE
            this.findViewCached<TextView>(R.id.home_how_to)!!.setOnClickListener(
                HomeHowToListener(
                    this
                )
            )
        }
    }

    /**
     * Runs after onAttach and before onViewCreated. It pulls the prefs and IO scheduler from the
     * app component and creates the presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = App.appComponent
        this.userPrefs = component.settingsStoreProvider.get()
        this.databaseScheduler = component.ioSchedulerProvider.get()
        // The presenter gets this fragment as its view, so its results arrive in the DownloadView
        // methods below.
        this.presenter = UrlCheckPresenter()
        (this.presenter as UrlCheckPresenter?)?.view = this
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The context is the host activity, and it is kept only when it implements HomeListener.
        if (context is HomeListener) {
            this.homeListener = context
        }
    }

    /**
     * Presenter callback as a URL check starts. On the UI thread it shows a progress dialog that a
     * tap outside will not close, and hide dismisses it. Any exception while building or showing
     * the dialog is dropped.
     */
    override fun refresh() {
        this.lifecycleActivity?.runOnUiThread(java.lang.Runnable {
            try {
                this.progressDialog = ProgressDialog(this.lifecycleActivity)
                this.progressDialog?.setMessage(this.getString(R.string.checking_url))
                this.progressDialog?.setCanceledOnTouchOutside(false)
                this.progressDialog?.show()
            } catch (e: java.lang.Exception) {
            }
        })
    }

    /**
     * Presenter callback with a parsed post. Outside retry mode it opens a SingleDownloadDialog,
     * with this fragment as its download listener and FragmentHomeDismissListener on dismiss, then
     * returns. In retry mode it runs presenter.downloadPost, subscribed and observed on the IO
     * scheduler, and a NullPointerException on that chain ends retry mode.
     */
    @SuppressLint("UseRequireInsteadOfGet")
    override fun showPost(post: Post) {
        this.lifecycleActivity?.runOnUiThread(java.lang.Runnable
        {
            try {
                // In retry mode no dialog is shown. The post, whose imageUrls hold its one item or
                // its images, is downloaded again.
                if (!this.isRetrying) {
                    this.currentPost = post
                    this.dialog = SingleDownloadDialog(this.requireActivity(), post, this)
                    val singleDialog: Dialog? = this.dialog
                    if (singleDialog != null) {
                        singleDialog.setOnDismissListener(
                            FragmentHomeDismissListener
                        )
                        singleDialog.show()
                    }
                    return@Runnable
                }
                try {
                    (this.presenter as UrlCheckPresenter?)?.downloadPost(post)
                        ?.subscribeOn(this.getDatabaseScheduler())
                        ?.observeOn(this.getDatabaseScheduler())?.subscribe()
                } catch (e: NullPointerException) {
                    this.isRetrying = false
                }
            } catch (ignore: Exception) {
            }
        })
    }

    /**
     * Presenter callback for a queued download. Unlike most callbacks here it is not posted to the
     * UI thread, so it runs on the caller's thread. It shows a toast and starts downloadPost on
     * the IO scheduler, and may also log an event and ask MainActivity for its resolution ad.
     */
    override fun showPending(post: Post) {
        val activity = this.lifecycleActivity

        if (activity != null) {
            ToastUtil.makeText(activity, R.string.download_pending, Toast.LENGTH_LONG).show()
        }
        val download = (this.presenter as UrlCheckPresenter?)?.downloadPost(post)
        download?.subscribeOn(this.databaseScheduler)?.observeOn(
            this.databaseScheduler
        )?.subscribe()
        // Because && binds tighter than ||, the branch runs in two cases: imageUrls holds exactly
        // one entry and retweets is 2, or retweets is 0, 1 or 5 whatever the list size. The !! on
        // imageUrls is evaluated first, so a null list throws before any retweets test.
        if (post.imageUrls!!.size == 1 && post.retweets == 2 || post.retweets == 0 || post.retweets == 1 || post.retweets == 5) {
            val bundle2 = Bundle()
            // The event carries the post's title under the key "url".
            bundle2.putString("url", post.title)
            Analytics.getInstance().logEvent("no_multi_resoluton_video", bundle2)

            if (this.lifecycleActivity != null) {
                // The host activity must be a MainActivity here, or the cast throws.
                val mainActivity = this.lifecycleActivity as MainActivity
                mainActivity.showResolutionAd()
            }
        }
    }

    /**
     * Presenter callback with a failure code, handled on the UI thread. Codes 0 and 13 log the
     * typed URL and then, like 11, 15, 16, 17 and 18, show their own toast and turn the URL text
     * red. Code 10 only shows a network toast. Code 12 is a download failure handled with a retry.
     * Any other code does nothing.
     */
    override fun showFailure(code: Int) {
        this.lifecycleActivity?.runOnUiThread(java.lang.Runnable
        {
            when (code) {
                0, 13 -> {
                    // The event value is the fixed prefix directly followed by the current text of
                    // the URL field.
                    Analytics.getInstance().logEventWithParam(
                        "check_url", "result",
                        "check_sdk_elementmissing" + this.findViewCached<EditText>(R.id.url_edit)?.text.toString()
                    )
                    Analytics.getInstance().sendNewUserEventWithParam(
                        "check_url", "result",
                        "check_sdk_elementmissing" + this.findViewCached<EditText>(R.id.url_edit)?.text.toString()
                    )
                    val lifecycleActivity = this.lifecycleActivity
                    if (lifecycleActivity != null) {
                        ToastUtil.makeText(lifecycleActivity, R.string.no_media_exist, Toast.LENGTH_LONG)
                            .show()
                    }
                    this.findViewCached<EditText>(R.id.url_edit)?.setTextColor(Color.RED)
                }
                10 -> {
                    val lifecycleActivity = this.lifecycleActivity
                    if (lifecycleActivity != null) {
                        ToastUtil.makeText(lifecycleActivity, R.string.network_error, Toast.LENGTH_LONG)
                            .show()
                    }
                }
                11 -> {
                    val lifecycleActivity = this.lifecycleActivity
                    if (lifecycleActivity != null) {
                        ToastUtil.makeText(lifecycleActivity, R.string.topic_not_exist, Toast.LENGTH_LONG)
                            .show()
                    }
                    this.findViewCached<EditText>(R.id.url_edit)?.setTextColor(Color.RED)
                }
                12 -> {
                    // On the first code 12 while the field holds text, one automatic retry runs.
                    // It uses the same steps as retryDownload but logs the _auto events.
                    // isRetrying is set before the retry, so a second code 12 skips this block and
                    // falls through to the retry UI below.
                    if (!this.isRetrying) {
                        if (!TextUtils.isEmpty(this.findViewCached<EditText>(R.id.url_edit)?.text.toString())) {
                            val retryPresenter: DownloadContract
                            val url: String
                            try {
                                Analytics.getInstance().logEvent("re_download_start_auto")
                                Analytics.getInstance().sendNewUserEvent("re_download_start_auto")
                                val hasVideos =
                                    (this.presenter as UrlCheckPresenter?)?.currentPost?.videos?.isNotEmpty()
                                // If the presenter, its post or the video list is null, hasVideos
                                // is null and the !! throws. The catch then returns, so neither
                                // the retry nor the retry UI appears.
                                if (hasVideos!!) {
                                    this.isRetrying = true
                                    // A post with videos is retried through selectStream, which in
                                    // retry mode downloads the first video without asking.
                                    this.selectStream((this.presenter as UrlCheckPresenter?)?.currentPost!!)
                                    return@Runnable
                                }
                                // Otherwise the field's URL is checked again. Because isRetrying
                                // is set, the resulting showPost downloads without a dialog.
                                this.isRetrying = true
                                retryPresenter = this.presenter ?: return@Runnable
                                url = this.findViewCached<EditText>(R.id.url_edit)?.text.toString()
                            } catch (ignore: Exception) {
                                return@Runnable
                            }
                            try {
                                (retryPresenter as UrlCheckPresenter).checkUrl(url, false)
                            } catch (ignore: Exception) {
                            }
                            return@Runnable
                        }
                    }
                    // Retry UI: the play button becomes a pink refresh button that reopens the
                    // retry dialog on each tap. The image tap moves to
                    // FragmentHomeReportErrorClickListener and the ring hides.
                    this.findViewCached<ImageView>(R.id.post_play_button)?.setImageResource(R.drawable.ic_refresh_white_24dp)
                    this.findViewCached<ImageView>(R.id.post_play_button)?.setBackgroundResource(R.drawable.play_background_pink)
                    this.findViewCached<ImageView>(R.id.post_play_button)
                        ?.setOnClickListener {
                            DialogHelper.showMessageDialog(
                                this.requireActivity(),
                                R.string.download_failure,
                                null,
                                DownloadOption(
                                    R.string.retry,
                                    { retryDownload() }
                                ),
                                DownloadOption(
                                    R.string.cancel,
                                    FragmentHomeRetryButtonCancelAction
                                ),
                                FragmentHomeRetryButtonDismissAction
                            )
                        }
                    this.findViewCached<TwitterImageView>(R.id.post_image)
                        ?.setOnClickListener(FragmentHomeReportErrorClickListener)
                    this.findViewCached<CircleProgressBar>(R.id.progress_bar)?.visibility =
                        View.GONE
                    // The dialog also opens at once. Retry calls retryDownload, and cancel and
                    // dismiss go to their own handler objects.
                    DialogHelper.showMessageDialog(
                        this.requireActivity(),
                        R.string.download_failure,
                        null,
                        DownloadOption(
                            R.string.retry,
                            { retryDownload() }
                        ),
                        DownloadOption(
                            R.string.cancel,
                            FragmentHomeFailureCancelAction
                        ),
                        FragmentHomeFailureDismissAction
                    )
                    Analytics.getInstance().logEvent("home_retry_show")
                }
                // Codes 15 to 18 differ only in their toast text. Each also marks the URL red.
                15 -> {
                    val lifecycleActivity = this.lifecycleActivity
                    if (lifecycleActivity != null) {
                        ToastUtil.makeText(lifecycleActivity, R.string.parse_time_out, Toast.LENGTH_LONG)
                            .show()
                    }
                    this.findViewCached<EditText>(R.id.url_edit)?.setTextColor(Color.RED)
                }
                16 -> {
                    val lifecycleActivity = this.lifecycleActivity
                    if (lifecycleActivity != null) {
                        ToastUtil.makeText(lifecycleActivity, R.string.parse_url_error, Toast.LENGTH_LONG)
                            .show()
                    }
                    this.findViewCached<EditText>(R.id.url_edit)?.setTextColor(Color.RED)
                }
                17 -> {
                    val lifecycleActivity = this.lifecycleActivity
                    if (lifecycleActivity != null) {
                        ToastUtil.makeText(lifecycleActivity, R.string.connection_error, Toast.LENGTH_LONG)
                            .show()
                    }
                    this.findViewCached<EditText>(R.id.url_edit)?.setTextColor(Color.RED)
                }
                18 -> {
                    val lifecycleActivity = this.lifecycleActivity
                    if (lifecycleActivity != null) {
                        ToastUtil.makeText(lifecycleActivity, R.string.page_doest_exit, Toast.LENGTH_LONG)
                            .show()
                    }
                    this.findViewCached<EditText>(R.id.url_edit)?.setTextColor(Color.RED)
                }
                else -> return@Runnable
            }
        })
    }

    /**
     * Presenter callback with the post text, handled on the UI thread. The view is made visible
     * even when the title is null.
     */
    override fun setTitle(title: String?) {
        this.lifecycleActivity?.runOnUiThread(java.lang.Runnable
        {
            val postContent = this.findViewCached<TextView>(R.id.post_content)
            if (postContent != null) {
                val spannable: SpannableString?
                if (title != null) {
                    spannable = SpannableString(title)
                    // hashtags get their own color
                    val matcher = Pattern.compile("#\\S+").matcher(title)
                    // The pattern "#\S+" matches a '#' and the run of non-space characters after
                    // it. In "Hi #cat #dog!" the colored spans cover "#cat" and "#dog!",
                    // punctuation included.
                    while (matcher.find()) {
                        spannable.setSpan(
                            ForegroundColorSpan(Color.rgb(14, 63, 104)),
                            matcher.start(),
                            matcher.end(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                } else {
                    // A null title sets null text, which empties the view.
                    spannable = null
                }
                postContent.text = spannable
            }
            this.findViewCached<TextView>(R.id.post_content)?.visibility = View.VISIBLE
        })
    }

    /**
     * Presenter callback: sets the author name and shows it, on the UI thread.
     */
    override fun showAuthor(author: String?) {
        this.lifecycleActivity?.runOnUiThread(java.lang.Runnable {
            this.findViewCached<TextView>(R.id.post_author)?.text = author
            this.findViewCached<TextView>(R.id.post_author)?.visibility = View.VISIBLE
        })
    }

    /**
     * Presenter callback with the avatar URL, handled on the UI thread.
     */
    override fun showAvatar(url: String?) {

        this.lifecycleActivity?.runOnUiThread(java.lang.Runnable {
            this.findViewCached<CircleImageView>(R.id.post_header)?.visibility = View.VISIBLE
            try {
                // Glide ties the load to this fragment's lifecycle. A person icon shows while
                // loading and on error, and any exception, such as an absent header view failing
                // the cast, is dropped.
                Glide.with(this).load(url)
                    .placeholder(R.drawable.ic_person_black_24dp)
                    .error(R.drawable.ic_person_black_24dp)
                    .into(this.findViewCached<CircleImageView>(R.id.post_header)
                            as CircleImageView)
            } catch (e: Exception) {
            }

        })
    }

    /**
     * Values above 100 are clamped to 100 and not recorded. Outside retry mode every value is
     * shown and stored. In retry mode only values at or above the stored one are shown, and the
     * stored one is not changed. Example: a first attempt stopped at 40, so retry reports of 10
     * and 30 are ignored while 45 and then 42 are both shown.
     */
    override fun setProgress(progress: Int) {
        this.lifecycleActivity?.runOnUiThread(java.lang.Runnable {
            if (progress > 100) {
                this.findViewCached<CircleProgressBar>(R.id.progress_bar)
                    ?.setProgress(100)
            } else if (this.isRetrying) {
                if (progress >= this.lastProgress) {
                    this.findViewCached<CircleProgressBar>(R.id.progress_bar)?.setProgress(progress)
                }
            } else {
                this.findViewCached<CircleProgressBar>(R.id.progress_bar)?.setProgress(progress)
                this.lastProgress = progress
            }
        })
    }

    /**
     * Presenter callback with media size, handled on the UI thread.
     */
    override fun setImageRatio(width: Int, height: Int) {
        this.lifecycleActivity?.runOnUiThread(java.lang.Runnable
        {
            // A zero width or height leaves the ratio as it is. Portrait or square media get 1:1
            // and landscape media get 16:9, so 1080x1920 gives 1:1 and 1920x1080 gives 16:9.
            if (width != 0 && height != 0) {
                if (this.findViewCached<TwitterImageView>(R.id.post_image) != null) {
                    val postImage = this.findViewCached<TwitterImageView>(R.id.post_image)
                    postImage?.setDimensionRatio(
                        if (height >= width) Pair(1, 1) else Pair(16, 9)
                    )
                }
            }
        })
    }

    /**
     * Presenter callback for a post with several streams. Outside retry mode it opens
     * MultipleDownloadDialog, and the download starts from that dialog's dismiss listener. In
     * retry mode it replaces imageUrls with the first video's URL and downloads that at once.
     */
    override fun selectStream(post: Post) {
        this.lifecycleActivity?.runOnUiThread(java.lang.Runnable {
            try {
                if (!this.isRetrying) {
                    this.currentPost = post
                    val streamDialog: Dialog = MultipleDownloadDialog(this.requireActivity(), post)
                    // downloadPost runs on every dismissal. The resolution ad, the click event and
                    // the pending toast follow only when imageUrls has entries at that moment.
                    streamDialog.setOnDismissListener {
                        (this.presenter as UrlCheckPresenter?)?.downloadPost(post)
                            ?.subscribeOn(this.getDatabaseScheduler())
                            ?.observeOn(this.getDatabaseScheduler())
                            ?.subscribe()
                        Log.e("OPENTEST", "multy video:  ")
                        if (post.imageUrls!!.size > 0) {
                            if (this.lifecycleActivity != null) {
                                (this.lifecycleActivity as MainActivity).showResolutionAd()
                            }
                            Analytics.getInstance().logEvent("choose_resoluton_click")
                            val lifecycleActivity = this.lifecycleActivity
                            if (lifecycleActivity != null) {
                                ToastUtil.makeText(lifecycleActivity, R.string.download_pending, Toast.LENGTH_LONG)
                                    .show()
                            }
                        }
                    }
                    streamDialog.show()
                    // Logged when the chooser opens; choose_resoluton_click is logged on
                    // dismissal.
                    Analytics.getInstance().logEvent("choose_resoluton_show")
                    return@Runnable
                }
                try {
                    // A null video list throws a NullPointerException, which ends retry mode. An
                    // empty list throws IndexOutOfBoundsException instead, and only the outer
                    // catch takes it.
                    post.imageUrls?.clear()
                    post.imageUrls?.add(post.videos!![0].url)

                    (this.presenter as UrlCheckPresenter?)?.downloadPost(post)
                        ?.subscribeOn(this.getDatabaseScheduler())
                        ?.observeOn(this.getDatabaseScheduler())
                        ?.subscribe()
                } catch (e: NullPointerException) {
                    this.isRetrying = false
                }
            } catch (ignore: Exception) {
            }
        })
    }

    /**
     * The loading flag is not read. The UI thread only receives FragmentHomeEmptyRunnable.
     */
    override fun setLoading(loading: Boolean) {
        this.lifecycleActivity?.runOnUiThread(FragmentHomeEmptyRunnable)
    }

    /**
     * Dismisses the checking dialog opened by refresh. The field keeps its reference to the
     * dialog.
     */
    override fun hide() {
        this.lifecycleActivity?.runOnUiThread(java.lang.Runnable
        {
            if (this.progressDialog != null) {
                this.progressDialog!!.dismiss()
            }
        })
    }

    /**
     * Does nothing until setMainListener has supplied a listener.
     */
    override fun openDownloads() {
        val listener = this.mainListener
        if (listener != null) {
            // The Downloads tab is selected. mainListener must be a MainActivityCallback, or the
            // cast throws.
            (listener as MainActivityCallback).activity.onPlayClick()
        }
    }

    /**
     * Presenter callback; type is not read. The first time ever, it sets downloadSuccessFirst,
     * which later hides the how-to text and enables home ads, runs FragmentHomeRefresher and logs
     * an event. It then resets the card on the UI thread to a bare placeholder with the ring
     * visible at 0.
     */
    override fun showItem(type: Int) {
        if (!this.userPrefs.downloadSuccessFirst) {
            this.userPrefs.downloadSuccessFirst = true
            this.lifecycleActivity?.runOnUiThread(FragmentHomeRefresher)
            Analytics.getInstance().logEvent("ad_switch_main_open")
        }
        this.lifecycleActivity?.runOnUiThread(java.lang.Runnable {
            // The image tap now goes to FragmentHomeClickListener, replacing the no-op or error
            // listener.
            this.findViewCached<TwitterImageView>(R.id.post_image)
                ?.setOnClickListener(FragmentHomeClickListener)
            this.findViewCached<ImageView>(R.id.post_indicator)?.visibility = View.GONE
            this.findViewCached<TextView>(R.id.post_author)?.visibility = View.GONE
            this.findViewCached<CircleImageView>(R.id.post_header)?.visibility = View.GONE
            this.findViewCached<TextView>(R.id.post_content)?.visibility = View.GONE
            this.findViewCached<ImageView>(R.id.post_play_button)?.visibility = View.GONE
            this.findViewCached<View>(R.id.download_container)?.visibility = View.VISIBLE
            this.findViewCached<CircleProgressBar>(R.id.progress_bar)?.visibility = View.VISIBLE
            this.findViewCached<CircleProgressBar>(R.id.progress_bar)?.setProgress(0)
            this.findViewCached<ImageView>(R.id.post_play_button)?.visibility = View.GONE
            this.findViewCached<RoundedImageView>(R.id.post_image)
                ?.setImageResource(R.drawable.post_image_placeholder)
        })
    }

    /**
     * Notifies the host only while this fragment is hidden; when it is on screen nothing happens.
     */
    override fun finish() {
        if (this.isHidden) {
            this.homeListener?.onHomeHidden()
        }
    }

    override fun showThumbnail(url: String?, mediaType: Int) {
        // The placeholder sits in a one-element array that the UI-thread lambda writes into before
        // loading.
        val img: IntArray = intArrayOf(R.drawable.post_image_placeholder)

        this.lifecycleActivity?.runOnUiThread(java.lang.Runnable {
            // mediaType picks the media kind: 0 has no indicator and a photo placeholder, 1 adds
            // the image indicator, and 2 shows the play button and a movie placeholder. Other
            // values keep the default placeholder.
            when (mediaType) {
                0 -> {
                    this.findViewCached<ImageView>(R.id.post_indicator)?.visibility = View.GONE
                    this.findViewCached<ImageView>(R.id.post_play_button)?.visibility = View.GONE
                    img[0] = R.drawable.ic_photo_white_24dp
                }
                1 -> {
                    this.findViewCached<ImageView>(R.id.post_indicator)?.setImageResource(R.drawable.icon_image)
                    this.findViewCached<ImageView>(R.id.post_indicator)?.visibility = View.VISIBLE
                    this.findViewCached<ImageView>(R.id.post_play_button)?.visibility = View.GONE
                    img[0] = R.drawable.ic_photo_white_24dp
                }
                2 -> {
                    this.findViewCached<ImageView>(R.id.post_indicator)?.visibility = View.GONE
                    this.findViewCached<ImageView>(R.id.post_play_button)?.visibility = View.VISIBLE
                    img[0] = R.drawable.ic_movie_white_24dp
                }
            }
            try {
                // The placeholder depends on mediaType, and the error image is the generic
                // placeholder. Any exception, such as an absent post_image view failing the cast,
                // is dropped.
                Glide.with(this).load(url).placeholder(img[0])
                    .error(R.drawable.post_image_placeholder)
                    .into(this.findViewCached<TwitterImageView>(R.id.post_image) as TwitterImageView)
            } catch (e: Exception) {
            }
        })
    }

    /**
     * Falls back to the application context when the fragment is detached, so callers always get a
     * context.
     */
    override fun getHostContext(): Context {
        return this.lifecycleActivity ?: App.requireInstance()
    }

    override fun onResume() {
        super.onResume()
        // After the first successful download the how-to and top texts stay hidden. Both ids must
        // exist in the layout because of the !!.
        if (this.userPrefs.downloadSuccessFirst) {
            this.findViewCached<TextView>(R.id.home_how_to)!!.visibility = View.GONE
            this.findViewCached<TextView>(R.id.top_tv)!!.visibility = View.GONE
        }
        // A pendingUrl wins and is parsed as source 1. Only when none is set and
        // App.isInBackground is true is the presenter's clipboardUrl parsed, as source 0.
        if (this.pendingUrl != null) {
            this.parseUrl(this.pendingUrl, 1)
        } else if (App.isInBackground) {
            // On API 29 and later the clipboard parse is posted 600 ms later through the paste
            // button. If that view is absent, no parse runs.
            if (android.os.Build.VERSION.SDK_INT >= 29) {
                this.findViewCached<Button>(R.id.paste_button)?.postDelayed(java.lang.Runnable
                {
                    this.parseUrl(
                        if (this.presenter != null) (this.presenter as UrlCheckPresenter?)?.clipboardUrl else null,
                        0
                    )
                }, 600L)
            } else {
                this.parseUrl(
                    if (this.presenter != null) (this.presenter as UrlCheckPresenter?)?.clipboardUrl else null,
                    0
                )
            }
            // lastClipText is taken right away, even when the parse is deferred;
            // clearClipboardIfMatched compares against it.
            lastClipText =
                if (this.presenter != null) (this.presenter as UrlCheckPresenter?)?.clipboardUrl else null
        }

        // Both values are reset after use, so each pending link and each return from the
        // background is handled once.
        App.isInBackground = false
        this.pendingUrl = null
        // Users who bought never see the home ad card. Others get showAdIfNeeded while the URL
        // field is visible, and also when that lookup throws, for example when the !! meets an
        // absent field.
        if (this.userPrefs.alReadyBuy) {
            this.findViewCached<CardView>(R.id.home_ad)?.visibility = View.GONE
        } else {
            try {
                if (this.findViewCached<EditText>(R.id.url_edit)!!
                        .visibility == View.VISIBLE
                ) {
                    showAdIfNeeded()
                }
            } catch (e: Exception) {
                showAdIfNeeded()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The work below runs only when the screen becomes visible. adPending starts false for
            // each visit.
            this.adPending = false
            // Home ads are only tried after the first successful download.
            if (this.userPrefs.downloadSuccessFirst) {
                showAdIfNeeded()
            }
            val currentTimeMillis2 = System.currentTimeMillis()
            Analytics.getInstance().logEvent("home_show")
            Analytics.getInstance().sendNewUserEvent("home_show")
            // at most one of the rating and purchase prompts is picked per visit
            if (this.userPrefs.needPromptRate) {
                // showProgress sets needPromptRate two seconds after a download finishes, unless a
                // rating prompt already ran. This branch consumes it once.
                this.setRateDialog(false)
                this.userPrefs.needPromptRate = false
                this.userPrefs.ratePrompted = true
            } else if (this.userPrefs.downloadCount >= 9 && currentTimeMillis2 - this.userPrefs.firstTime >= 259200000 && !this.userPrefs.alReadyRate) {
                if (this.userPrefs.shareAppShow && !this.userPrefs.fiveStarSecondShow && currentTimeMillis2 - this.userPrefs.shareAppTime > 86400000) {
                    this.setRateDialog(true)
                    this.userPrefs.fiveStarSecondShow = true
                }
            } else if (this.userPrefs.downloadCount >= 5 && currentTimeMillis2 - this.userPrefs.firstTime >= 172800000 && !this.userPrefs.showBillingone) {
                this.adPending = true
                this.showAmountDialog()
                this.userPrefs.showBillingone = true
            } else if (this.userPrefs.downloadCount >= 10 && currentTimeMillis2 - this.userPrefs.firstTime >= 345600000 && !this.userPrefs.showBillingtwo) {
                this.adPending = true
                this.showAmountDialog()
                this.userPrefs.showBillingtwo = true
            } else if (this.userPrefs.downloadCount >= 15 && currentTimeMillis2 - this.userPrefs.firstTime >= 777600000 && !this.userPrefs.showBillingthree) {
                this.adPending = true
                this.showAmountDialog()
                this.userPrefs.showBillingthree = true
                // Stage three also starts the repeating schedule used by the next branch.
                this.userPrefs.lastPromotionTime = java.lang.System.currentTimeMillis()
            } else if (this.userPrefs.lastPromotionTime != 0L && (java.lang.System.currentTimeMillis() - this.userPrefs.lastPromotionTime) / 86400000 % 3 == 0L && java.lang.System.currentTimeMillis() - this.userPrefs.showBiliTime > 86400000) {
                this.adPending = true
                this.showAmountDialog()
                this.userPrefs.showBiliTime =
                    java.lang.System.currentTimeMillis()
            }
            val currentTimeMillis = System.currentTimeMillis()
            // Share prompt: at least 7 downloads, over a day since firstTime, never shown before,
            // no purchase dialog on this visit, and over a day since the rating dialog last
            // showed. Its time is stored for the second rating prompt above.
            if (this.userPrefs.downloadCount >= 7 && currentTimeMillis - this.userPrefs.firstTime > 86400000 && !this.userPrefs.shareAppShow && !this.adPending && currentTimeMillis - this.userPrefs.fiveStarShowTime > 86400000) {
                this.requestPrompt()
                this.userPrefs.shareAppShow = true
                this.userPrefs.shareAppTime =
                    java.lang.System.currentTimeMillis()
            }
        }
    }

    /**
     * No ad is shown when isPreferenceSet is true or before the first successful download. With an
     * active connection, a cached ad from the "fb" or "mp" platforms for either native slot is
     * shown at once; otherwise a new load starts. Without a connection only an event is logged.
     */
    fun showAdIfNeeded() {
        try {
            Analytics.getInstance().logEvent("ad_homepage_come")
            if (App.requireInstance().isPreferenceSet) {
                Analytics.getInstance().logEvent("ad_homepage_ad_close")
            } else if (this.userPrefs.downloadSuccessFirst) {
                Analytics.getInstance().logEvent("ad_homepage_ad_open")
                val connectivityManager = App.requireInstance()
                    .getSystemService("connectivity") as ConnectivityManager?
                var activeNetworkInfo: NetworkInfo? = null
                if (connectivityManager != null) {
                    activeNetworkInfo = connectivityManager.activeNetworkInfo
                }
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                    Analytics.getInstance().logEvent("ad_homepage_with_network")
                    val platforms: ArrayList<String> = ArrayList()
                    platforms.add("fb")
                    platforms.add("mp")
                    val cachedAd: LoadedAd? = FuseAdLoader.getCachedAd(
                        this.lifecycleActivity,
                        platforms,
                        arrayOf(
                            "slot_home_native",
                            "slot_downloads_native"
                        )
                    )
                    if (cachedAd != null) {
                        showNativeAd(cachedAd)
                    } else {
                        loadNativeAd()
                    }
                } else {
                    Analytics.getInstance().logEvent("ad_homepage_with_no_network")
                }
            } else {
                Analytics.getInstance().logEvent("ad_homepage_ad_close")
            }
        } catch (ignore: Exception) {
            // If anything above throws, the same two checks decide whether a load still starts.
            if (!App.requireInstance().isPreferenceSet) {
                if (this.userPrefs.downloadSuccessFirst) {
                    loadNativeAd()
                }
            }
        }
    }

    /**
     * Binds a loaded ad into the home_native_ad_dark layout and places it in the home card.
     * Nothing changes when the ad is null, the fragment is detached or the ad returns no view. Ads
     * of type "pp" are logged under their own event, and each shown ad is reported to
     * AdShowTracker.
     */
    fun showNativeAd(ad: LoadedAd?) {
        if (ad != null && this.lifecycleActivity != null) {
            val builder = AdViewBinder.Builder(R.layout.home_native_ad_dark)
            builder.titleId = R.id.ad_title
            builder.subtitleId = R.id.ad_subtitle_text
            builder.coverImageId = R.id.ad_cover_image
            builder.iconImageId = R.id.ad_icon_image
            builder.fbIconId = R.id.ad_icon_fb
            builder.fbMediaViewId = R.id.ad_fb_mediaview
            builder.admMediaViewId = R.id.ad_adm_mediaview
            builder.callToActionId = R.id.ad_cta_text
            builder.adChoicesContainerId = R.id.ad_choices_container
            builder.adFlagId = R.id.ad_flag
            val binder: AdViewBinder = builder.build()
            val adView = ad.getAdView(this.lifecycleActivity, binder)

            if (adView != null) {
                // The old ad views are removed first, so the card holds one ad.
                this.findViewCached<CardView>(R.id.home_ad)!!.removeAllViews()
                this.findViewCached<CardView>(R.id.home_ad)!!.addView(adView)
                this.findViewCached<CardView>(R.id.home_ad)!!.visibility = View.VISIBLE
                if ("pp" == ad.getAdType()) {
                    Analytics.getInstance().logEvent("ad_home_promote_show")
                } else {
                    Analytics.getInstance().logEvent("ad_homepage_adshow")
                }
                AdShowTracker.getInstance().trackShow(ad, "ad_homepage_adshow")
            }
        }
    }

    /**
     * Opens the rating prompt; secondTime adds the rateus2 events. When it shows it records
     * fiveStarShowTime, which gates the share prompt. Any rating sets alReadyRate, which stops the
     * second prompt.
     */
    fun setRateDialog(secondTime: Boolean) {
        RateUsManager(this.requireActivity())
            .requestRating(object : RateUsManager.RateUsListener {
                override fun onDialogShown() {
                    Analytics.getInstance().logEvent("setting_rateus_show")
                    userPrefs.fiveStarShow = true
                    userPrefs.fiveStarShowTime =
                        java.lang.System.currentTimeMillis()
                    if (secondTime) Analytics.getInstance()
                        .logEvent("setting_rateus2_show")
                }

                override fun onLater() {
                    Analytics.getInstance().logEvent("setting_rateus_later_click")
                    if (secondTime) Analytics.getInstance()
                        .logEvent("setting_rateus2_later_click")
                }

                // Ratings under 5 open the feedback dialog. Ratings of 4 down to 1 also log their
                // own event, while other values, such as 0 or 4.5, log none.
                override fun onRate(rating: Float) {
                    userPrefs.alReadyRate = true
                    if (rating == 5.0f) {
                        Analytics.getInstance()
                            .logEvent("setting_rateus_rate_click_5")
                    } else {
                        if (rating == 4.0f) {
                            Analytics.getInstance()
                                .logEvent("setting_rateus_rate_click_4")
                        } else if (rating == 3.0f) {
                            Analytics.getInstance()
                                .logEvent("setting_rateus_rate_click_3")
                        } else if (rating == 2.0f) {
                            Analytics.getInstance()
                                .logEvent("setting_rateus_rate_click_2")
                        } else if (rating == 1.0f) {
                            Analytics.getInstance()
                                .logEvent("setting_rateus_rate_click_1")
                        }
                        showFeedbackDialog(this@FragmentHome)
                    }
                }
            })
    }

    /**
     * Starts a load for the home slot, unless the activity is detached or finishing.
     */
    fun loadNativeAd() {
        if (this.lifecycleActivity != null) {
            if (!this.requireActivity().isFinishing) {
                FuseAdLoader.get(
                    "slot_home_native",
                    this.lifecycleActivity
                ).load(
                        this.lifecycleActivity,
                        2,
                        500L,
                       object : AdLoadListener() {
                          override fun onAdLoaded() {
                              // The loaded ad is fetched and shown only if the fragment is visible
                              // to the user at that moment.
                              if (this@FragmentHome.isUserVisibleNow()) {
                                  val loader = FuseAdLoader.get(
                                      "slot_home_native",
                                      this@FragmentHome.lifecycleActivity
                                  )
                                  showNativeAd(loader.fetchAd("", true))
                              }
                          }
                        }
                    )
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Empties the view map, because the cached views belong to the layout being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    fun parseUrl(url: String?, source: Int) {
        if (TextUtils.isEmpty(url)) {
            if (source == 2) {
                val lifecycleActivity = this.lifecycleActivity ?: return
                ToastUtil.makeText(lifecycleActivity, R.string.no_content_in_clipboard, Toast.LENGTH_LONG)
                    .show()
            } else if (source == 3) {
                val lifecycleActivity = this.lifecycleActivity ?: return
                ToastUtil.makeText(lifecycleActivity, R.string.no_link_found, Toast.LENGTH_LONG)
                    .show()
            }
        } else if (this.presenter != null) {
            val urlPresenter = this.presenter as UrlCheckPresenter
            val isStatusUrl = if (TextUtils.isEmpty(url)) false else UrlChecker.instance
                .matchesStatusUrl(url!!)

            // Default label. Any source without its own case keeps it: source 0 on rejection, or
            // an unlisted source value even on success, logs as fail_copylink.
            var result = "fail_copylink"
            if (!isStatusUrl && (url == null || !url.startsWith("https://t.co"))) {
                when (source) {
                    1 -> {
                        result = "fail_sharelink"
                    }
                    2 -> {
                        result = "fail_usercopy"
                    }
                    3 -> {
                        result = "fail_download"
                    }
                    4 -> {
                        result = "fail_retry"
                    }
                }

                // Rejected links that the user supplied go into the field in red. Sources 0 and 1
                // leave the field untouched.
                if (source == 2 || source == 3 || source == 4) {
                    this.findViewCached<EditText>(R.id.url_edit)?.setText(url)
                    this.findViewCached<EditText>(R.id.url_edit)?.setTextColor(Color.RED)
                }
            } else {
                // An accepted link ends any retry state before the check, so the ring and the
                // automatic retry start fresh.
                this.isRetrying = false
                this.lastProgress = 0
                // When checkUrl returns false, a conflict toast shows and the link is kept in
                // currentUrl for showProgress to parse again with source 0.
                if (urlPresenter.checkUrl(url!!, false)) {
                    this.findViewCached<EditText>(R.id.url_edit)?.setText(url)
                    this.findViewCached<EditText>(R.id.url_edit)?.setTextColor(Color.BLACK)
                } else {
                    this.currentUrl = url
                    this.lifecycleActivity?.runOnUiThread(java.lang.Runnable {
                        val lifecycleActivity = this.lifecycleActivity
                        if (lifecycleActivity != null) {
                            ToastUtil.makeText(lifecycleActivity, R.string.download_conflict, Toast.LENGTH_LONG)
                                .show()
                        }
                    })
                }

                when (source) {
                    0 -> {
                        result = "success_copylink"
                    }
                    1 -> {
                        result = "success_sharelink"
                    }
                    2 -> {
                        result = "success_usercopy"
                    }
                    3 -> {
                        result = "success_download"
                    }
                    4 -> {
                        result = "success_retry"
                    }
                }

                // parseurl_sucess is logged for each accepted link, before the per-source label.
                Analytics.getInstance()
                    .logEventWithParam("parse_url", "result", "parseurl_sucess")
                Analytics.getInstance()
                    .sendNewUserEventWithParam("parse_url", "result", "parseurl_sucess")
            }

            Analytics.getInstance().logEventWithParam("parse_url", "result", result)
            Analytics.getInstance().sendNewUserEventWithParam("parse_url", "result", result)
            Analytics.getInstance().sendNewUserEvent("parse_url_new")
            // Failures also log the label joined to the link by an underscore, such as
            // fail_usercopy_ followed by the URL, plus a generic parseurl_fail.
            if (result.startsWith("fail")) {
                Analytics.getInstance().logEventWithParam(
                    "parse_url_fail",
                    "url", "${result}_${url}"
                )
                Analytics.getInstance().sendNewUserEventWithParam(
                    "parse_url_fail",
                    "url", "${result}_${url}"
                )
                Analytics.getInstance()
                    .logEventWithParam("parse_url", "result", "parseurl_fail")
                Analytics.getInstance()
                    .sendNewUserEventWithParam("parse_url", "result", "parseurl_fail")
            }
        }
    }

    /**
     * Presenter callback when a download completes, handled on the UI thread. It wires the play
     * button, shows the finish toast, swaps the ring for a white play button, clears a matching
     * clipboard link and parses any link that checkUrl refused earlier.
     */
    override fun showProgress() {

        this.lifecycleActivity?.runOnUiThread(java.lang.Runnable
        {
            this.findViewCached<ImageView>(R.id.post_play_button)?.setOnClickListener {
                // The play action runs when the post's favorites equals 3 or there is no current
                // post. It calls openCurrentPost first, then notifies the listener 500 ms later.
                if (this.currentPost != null && this.currentPost?.favorites == 3) {
                    (this.presenter as UrlCheckPresenter?)?.openCurrentPost()
                    this.findViewCached<ImageView>(R.id.post_play_button) ?: return@setOnClickListener
                    this.findViewCached<ImageView>(R.id.post_play_button)?.postDelayed({ this.notifyPlayClick() }, 500L)
                } else if (this.currentPost == null) {
                    (this.presenter as UrlCheckPresenter?)?.openCurrentPost()
                    this.findViewCached<ImageView>(R.id.post_play_button) ?: return@setOnClickListener
                    this.findViewCached<ImageView>(R.id.post_play_button)?.postDelayed({
                        this.notifyPlayClick() }, 500L)
                }
            }
            // Two seconds later the next visible visit is asked to show the rating prompt, unless
            // one already ran; onHiddenChanged reads needPromptRate.
            this.findViewCached<ImageView>(R.id.post_play_button)?.postDelayed({
                if (!this.userPrefs.ratePrompted) {
                    this.userPrefs.needPromptRate = true
                }
            }, 2000L)
            val activity = this.lifecycleActivity
            if (activity != null) {
                ToastUtil.makeText(activity, R.string.download_finish, Toast.LENGTH_LONG)
                    .show()
            }
            this.findViewCached<CircleProgressBar>(R.id.progress_bar)?.visibility = View.GONE
            this.findViewCached<ImageView>(R.id.post_play_button)
                ?.setImageResource(R.drawable.ic_play_arrow_white)
            this.findViewCached<ImageView>(R.id.post_play_button)?.setBackgroundResource(R.drawable.play_background)
            this.findViewCached<ImageView>(R.id.post_play_button)?.visibility = View.VISIBLE
            this.clearClipboardIfMatched()
            // A link refused earlier by checkUrl is parsed again as source 0 now that this
            // download is done.
            if (this.currentUrl != null) {
                this.parseUrl(this.currentUrl, 0)
                this.currentUrl = null
            }
        })
    }

    /**
     * Empties the clipboard after a download when the presenter's clipboardUrl is a twitter.com or
     * t.co link, or is other text equal to lastClipText from onResume. An empty clipboardUrl
     * returns early, and any exception, including an absent clipboard service, is dropped.
     */
    fun clearClipboardIfMatched() {
        try {
            val clipUrl = (this.presenter as UrlCheckPresenter?)?.clipboardUrl
            if (TextUtils.isEmpty(clipUrl)) {
                return
            }
            if (!clipUrl!!.startsWith("https://twitter.com/") && !clipUrl.startsWith("https://t.co")) {
                // other text is only cleared when it is the one read on resume
                if (lastClipText != (this.presenter as UrlCheckPresenter?)?.clipboardUrl) {
                    return
                }
            }
            val application: Application? = App.requireInstance()
            var clipboardService: Any? = null
            if (application != null) clipboardService = application.getSystemService("clipboard")
            if (clipboardService == null) {
                throw NullPointerException("null cannot be cast to non-null type android.content.ClipboardManager")
            }
            (clipboardService as ClipboardManager).setPrimaryClip(ClipData.newPlainText("", ""))
        } catch (ignore: Exception) {
        }
    }

    fun notifyPlayClick() {
        if (this.homeListener != null) {
            this.homeListener!!.onPlayClick()
        }
    }

    fun clearViewCache() {
        this.viewCache?.clear()
    }

    /**
     * Paste button path: parses the presenter's clipboardUrl as source 2. With no presenter it
     * parses null, which shows the empty-clipboard toast.
     */
    fun parseClipboardUrl() {
        parseUrl(if (presenter != null) (presenter as UrlCheckPresenter).clipboardUrl else null, 2)
    }

    /**
     * Download button path: parses the field's text as source 3.
     */
    fun parseInputUrl() {
        parseUrl(findViewCached<EditText>(R.id.url_edit)?.text.toString(), 3)
    }

    /**
     * Retry chosen from a failure dialog. It sets isRetrying, then either downloads again through
     * selectStream for a post with videos or checks the field's URL again. If the presenter, post
     * or video list is null, the !! throws and the method returns without retrying.
     */
    private fun retryDownload() {
        Analytics.getInstance().logEvent("home_retry_click")
        val retryPresenter: DownloadContract
        val url: String
        try {
            Analytics.getInstance().logEvent("re_download_start")
            Analytics.getInstance().sendNewUserEvent("re_download_start")
            val hasVideos = (this.presenter as UrlCheckPresenter?)?.currentPost?.videos?.isNotEmpty()
            if (hasVideos!!) {
                this.isRetrying = true
                this.selectStream((this.presenter as UrlCheckPresenter?)?.currentPost!!)
                return
            }
            this.isRetrying = true
            retryPresenter = this.presenter ?: return
            url = findViewCached<EditText>(R.id.url_edit)?.text.toString()
        } catch (ignore: Exception) {
            return
        }
        // Errors from checkUrl are dropped, and isRetrying stays set.
        try {
            (retryPresenter as UrlCheckPresenter).checkUrl(url, false)
        } catch (ignore: Exception) {
        }
    }

    fun setCurrentPost(post: Post?) {
        this.currentPost = post
    }

    fun getCurrentUrl(): String? {
        return this.currentUrl
    }

    fun getPresenter(): DownloadContract? {
        return this.presenter
    }

    fun getProgressDialog(): ProgressDialog? {
        return this.progressDialog
    }

    /**
     * The next onResume picks this link up.
     */
    fun setPendingUrl(url: String) {
        this.pendingUrl = url
    }

    fun getDialog(): SingleDownloadDialog? {
        return this.dialog
    }

    fun getCurrentPost(): Post? {
        return this.currentPost
    }

    /**
     * Throws if called before onCreate sets the lateinit field.
     */
    fun getDatabaseScheduler(): Scheduler {
        return this.databaseScheduler
    }

    fun setCurrentUrl(url: String?) {
        this.currentUrl = url
    }

    /**
     * Throws if called before onCreate sets the lateinit field.
     */
    fun getUserPrefs(): AppPrefs {
        return this.userPrefs
    }

    fun setProgressDialog(progressDialog: ProgressDialog?) {
        this.progressDialog = progressDialog
    }

    /**
     * Replaces the dialog that onStop dismisses.
     */
    fun setDownloadView(downloadDialog: SingleDownloadDialog?) {
        this.dialog = downloadDialog
    }

    fun requestPrompt() {
        if (this.homeListener != null) {
            this.homeListener!!.onPromptRequested()
        }
    }

    /**
     * openDownloads casts this listener to MainActivityCallback.
     */
    fun setMainListener(listener: MainActivity.ActivityCallback?) {
        this.mainListener = listener
    }

    /**
     * Returns the view with this id from the fragment's current layout and caches it. A null
     * result is stored, but it counts as a miss and is looked up again next time. With no layout
     * yet, or after it is gone, a miss returns null. The cast to T is not checked here, so a wrong
     * type fails where the caller uses the result.
     */
    fun <T : View?> findViewCached(id: Int): T? {
        if (this.viewCache == null) {
            this.viewCache = HashMap()
        }
        var view = this.viewCache!![id]
        if (view == null) {
            val rootView = this.view ?: return null
            view = rootView.findViewById(id)
            this.viewCache!![id] = view
        }
        @Suppress("UNCHECKED_CAST")
        return view as T?
    }

    /**
     * Offers the purchase at the stored price with a doubled price beside it. This happens only
     * when online, the price is non-empty and nothing was bought. The loop finds where the
     * currency symbol ends: with a leading symbol it stops at the first digit, otherwise it ends
     * on the last digit.
     */
    fun showAmountDialog() {
        val price: String = this.userPrefs.purchasePrice
        val connectivityManager = App.requireInstance()
            .getSystemService("connectivity") as ConnectivityManager?
        val activeNetworkInfo: NetworkInfo? = connectivityManager?.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && price.isNotEmpty()) {
            if (!this.userPrefs.alReadyBuy) {
                // the currency symbol stands either before the first digit or after the last one
                val symbolFirst: Boolean = !Character.isDigit(price[0])
                val length: Int = price.length
                var index = 0
                var lastDigit = 0
                // For "$1.99" the loop stops at index 1, giving symbol "$" and amount "1.99". For
                // "1,99 €" it ends at index 3, the last '9', so the amount is "1,99" and the
                // symbol is " €".
                while (true) {
                    if (index >= length) {
                        index = lastDigit
                        break
                    }
                    if (Character.isDigit(price[index])) {
                        if (symbolFirst) {
                            break
                        }
                        lastDigit = index
                    }
                    index++
                }

                try {
                    val symbol: String
                    val amount: String
                    if (symbolFirst) {
                        symbol = price.substring(0, index)
                        // Commas become dots before BigDecimal parses the amount. A price that is
                        // still not a plain number, such as "1.234,50" turned into "1.234.50",
                        // throws, and no dialog shows.
                        amount = price.substring(index).replace(",", ".")
                    } else {
                        val end = index + 1
                        symbol = price.substring(end)
                        amount = price.substring(0, end).replace(",", ".")
                    }

                    val displayPrice = price.replace(",", ".")
                    // Doubling keeps the scale: 1.99 times 2 gives "3.98". So "$1.99" is shown
                    // against "$3.98", and "1,99 €" is shown as "1.99 €" against "3.98 €".
                    val doubledAmount: String = (BigDecimal(amount).multiply(BigDecimal(2))).toString()

                    val purchasePriceDialog =
                        PurchasePriceDialog(this.requireActivity())
                    val stringBuilder = StringBuilder()
                    if (symbolFirst) {
                        stringBuilder.append(symbol).append(doubledAmount)
                    } else {
                        stringBuilder.append(doubledAmount).append(symbol)
                    }
                    purchasePriceDialog.show(
                        displayPrice,
                        stringBuilder.toString()
                    )
                } catch (ignore: Exception) {
                }
            }
        }
    }

    /**
     * Closes the single download dialog when the screen stops; a failure while dismissing is
     * dropped.
     */
    override fun onStop() {
        super.onStop()
        try {
            dialog?.dismiss()
        } catch (e: java.lang.Exception) {
        }
    }

    companion object {
        /**
         * Clipboard text seen on the last return from the background, shared by all instances. It
         * starts as an empty string.
         */
        @JvmField
        var lastClipText: String? = ""

        /**
         * Switches the post text between 3 and 255 lines. Any other maxLines value is left
         * unchanged, so nothing happens until the layout's value is 3 or 255.
         */
        @JvmStatic
        fun toggleContentExpanded(fragment: FragmentHome) {
            val postContent = fragment.findViewCached<TextView>(R.id.post_content)!!
            val maxLines = postContent.maxLines
            if (maxLines != 3) {
                if (maxLines == 255) {
                    postContent.maxLines = 3
                    return
                }
                return
            }
            postContent.maxLines = 255
        }

        /**
         * Opens the feedback form after a rating under 5, and returns at once when the fragment is
         * detached. The submit and cancel actions get the form view, the activity and the
         * fragment; submit also gets the text field's contents.
         */
        @JvmStatic
        fun showFeedbackDialog(fragment: FragmentHome) {
            val lifecycleActivity = fragment.lifecycleActivity ?: return
            val inflate =
                LayoutInflater.from(lifecycleActivity)
                    .inflate(R.layout.dialog_feedback, null as ViewGroup?, false)
            val editable = inflate.findViewById<EditText>(R.id.text_input).text
            DialogHelper.showViewDialog(
                lifecycleActivity,
                R.string.feedback,
                inflate,
                DownloadOption(
                    R.string.submit,
                    FragmentHomeFeedbackSubmitAction(editable, inflate, lifecycleActivity, fragment)
                ),
                DownloadOption(
                    R.string.cancel,
                    FragmentHomeFeedbackCancelAction(inflate, lifecycleActivity, fragment)
                ),
                FragmentHomeFeedbackDismissAction
            )
        }
    }

}
