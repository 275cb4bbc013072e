/*
 * Plays a downloaded video file full screen and, on exit, may show an interstitial ad before
 * closing. onCreate takes the file URL and Post from a saved bundle, then from the intent, and
 * sets up the player with a controller and an action listener. It sets pendingStart so playback
 * starts on the next onResume. finish() is a gate: the shared finishRequested flag closes at once,
 * and otherwise it logs events and skips the ad when isPreferenceSet is true or no network is
 * connected. In the remaining case it tries to show an interstitial before super.finish(), and the
 * system bars are hidden again when focus returns or the fullscreen flag clears.
 */
package miku.twitter.tweet.twimate.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import com.video.player.NiceVideoPlayer
import miku.twitter.tweet.twimate.App
import miku.twitter.tweet.twimate.twittervideodownloader.R
import miku.twitter.tweet.twimate.ui.model.Post
import miku.ads.platform.AdPlatformHelper
import app.analytics.Analytics
import app.ui.listener.VideoPlayerActionListener
import app.player.view.VideoPlayerController
import miku.stats.ad.report.AdShowTracker

class VideoPlayerActivity : BaseActivity() {
    lateinit var videoPlayer: NiceVideoPlayer
    var fileUrl: String? = null
    var post: Post? = null
    /**
     * Set in onCreate and consumed by the next onResume, so start() runs once, after the activity
     * is visible.
     */
    var pendingStart = false

    override fun finish() {
        // finishRequested lives in the companion object and is shared across instances. When it is
        // set, the activity closes with no analytics or ad, and the flag is cleared so the next
        // finish takes the ad path.
        if (finishRequested) {
            super.finish()
            finishRequested = false

            return
        }

        Analytics.getInstance().logEvent("ad_videoexit_come")

        val preferences = App.getPreferences()

        if (preferences.isPreferenceSet) {
            Analytics.getInstance().logEvent("ad_videoexit_ad_close")

            super.finish()

            return
        }

        Analytics.getInstance().logEvent("ad_videoexit_ad_open")

        // App.getPreferences() is used here as a Context to look up the ConnectivityManager. A
        // null context, a null active network, or an unconnected one all give isNetworkAvailable
        // false.
        val context: Context? = App.getPreferences()
        val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        val isNetworkAvailable = activeNetworkInfo != null && activeNetworkInfo.isConnected

        if (!isNetworkAvailable) {
            Analytics.getInstance().logEvent("ad_videoexit_with_no_network")

            super.finish()

            return
        }

        Analytics.getInstance().logEvent("ad_videoexit_with_network")

        // Every branch ends in super.finish(), including a thrown exception, so an ad failure
        // cannot keep the activity open. A null interstitial closes without showing anything.
        try {
            val interstitial = AdPlatformHelper.loadInterstitialAd(
                this, arrayListOf("fb_interstitial", "mp_interstitial"),
                "slot_videoplay_insterstitial", "slot_downloads_insterstitial"
            )
            if (interstitial != null) {
                interstitial.show()

                Analytics.getInstance().logEvent("ad_videoexit_adshow")
                AdShowTracker.getInstance().track(interstitial, "ad_videoexit_adshow")
            }

            super.finish()
        }
        catch (_: Exception) {
            super.finish()
        }
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        App.appComponent.inject(this)

        // hide the title bar
        try {
            // A window feature must be requested before setContentView, which is why this runs
            // first; a failure is ignored and only the title bar remains.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        catch (_: Exception) {

        }

        // preload the interstitial ad
        val adPlatformLoader = AdPlatformHelper.preload("slot_videoplay_insterstitial", this)
        // Preloads the same slot name that finish() later asks for.
        adPlatformLoader.load(this)

        // go back to full screen whenever the status bar shows up again
        window.decorView.setOnSystemUiVisibilityChangeListener(View.OnSystemUiVisibilityChangeListener { visibility ->
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                reapplyFullscreen(this)
            }
        })

        hideSystemUi()

        setContentView(R.layout.mp_video_player_activity)

        // Bundle values are read first; when an intent is present, its extras then overwrite both
        // fields, even with null.
        restoreState(bundle)

        videoPlayer = findViewById<View>(R.id.nice_video_player) as NiceVideoPlayer

        val intent = intent

        if (intent != null) {
            fileUrl = intent.getStringExtra("FILE_URL")
            post = intent.getParcelableExtra("POST")
        }

        // Calling finish() here goes through the same network and ad checks as a normal exit.
        if (fileUrl == null || post == null) {
            finish()
        }

        pendingStart = true

        Analytics.getInstance().logEvent("downloaded_play_show")
        Analytics.getInstance().sendNewUserEvent("downloaded_play_show")

        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE)

        videoPlayer.setUp(fileUrl, null)

        val controller = VideoPlayerController(this)

        // TextUtils.isEmpty treats null as empty, so a null post or null videoUrl also hides the
        // copy tool.
        if (TextUtils.isEmpty(post?.videoUrl)) {
            controller.setToolCopyVisiable(false)
        }

        // Passes 98 * 1000 = 98000 as a Long.
        controller.setLenght((98 * 1000).toLong())

        videoPlayer.setController(controller)
        videoPlayer.setOnVideoPlayerListener(VideoPlayerActionListener(this))
    }

    private fun restoreState(bundle: Bundle?) {
        if (bundle != null) {
            fileUrl = bundle.getString("FILE_URL")

            bundle.getInt("CURRENT_POSITION")
            post = bundle.getParcelable("POST")
        }
    }

    private fun hideSystemUi() {
        // IMMERSIVE_STICKY lets swiped-in bars hide again by themselves. The LAYOUT_* flags lay
        // content out as if the bars were absent, so the video does not resize when they appear.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    public override fun onDestroy() {
        super.onDestroy()

        videoPlayer.release()
    }

    override fun onPause() {
        super.onPause()

        videoPlayer.pause()
        videoPlayer.isFullScreen()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        // This runs between onStart and onResume, after onCreate has already given the player its
        // URL, so only the fields are replaced here.
        restoreState(savedInstanceState)

        super.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // A finish requested while this activity was in the background is carried out on return.
        // finish() itself sees the flag, closes directly and clears it.
        if (finishRequested) {
            finish()
            finishRequested = false

            return
        }

        if (pendingStart) {
            pendingStart = false
            videoPlayer.start()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Regaining focus, for example after an ad or dialog closes, reapplies the immersive
        // flags.
        if (hasFocus) {
            hideSystemUi()
        }
    }

    companion object {
        var finishRequested = false

        /**
         * Used by the visibility listener; it only delegates to the instance's hideSystemUi.
         */
        private fun reapplyFullscreen(videoPlayerActivity: VideoPlayerActivity) {
            videoPlayerActivity.hideSystemUi()
        }
    }
}
