/*
 * Hosts the app's main screen: a toolbar, drawer, bottom navigation and two stacked fragments
 * (home and downloads), plus ad, billing, permission and deep-link handling around them. onCreate
 * builds the UI, restores or adds the fragments by tag, starts billing connections and queues
 * delayed ad loads on the main-looper handler. onResume re-checks storage permission, preloads the
 * download interstitial and starts the clipboard service. The home fragment calls back through
 * HomeListener to switch fragments with switchFragment. A static instance and ready flag in the
 * companion object let other code reach this activity once it has attached and finished setup.
 */
package miku.twitter.tweet.twimate.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment

import butterknife.ButterKnife

import com.afollestad.materialdialogs.MaterialDialog
import app.rating.CommonDialog
import com.google.android.ads.mediationtestsuite.MediationTestSuite
import com.google.android.gms.ads.AdSize
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

import java.util.Locale

import lib.permission.core.PermissionCallback
import lib.permission.core.PermissionManager

import common.android.helper.MediaFiles

import miku.ads.AdViewBinder
import miku.ads.platform.AdPlatform
import miku.ads.platform.AdPlatformHelper
import miku.stats.ad.report.AdShowTracker

import miku.twitter.tweet.twimate.App
import app.analytics.Analytics
import app.analytics.RemoteConfig
import app.billing.ui.BillingManager
import app.billing.ui.PriceSetupListener
import app.billing.ui.BillingSetupListener
import app.di.AppComponent
import app.urlcheck.UrlChecker
import app.prefs.AppPrefs
import miku.twitter.tweet.twimate.service.ClipboardService
import miku.twitter.tweet.twimate.twittervideodownloader.R
import miku.twitter.tweet.twimate.ui.fragment.FragmentDownload
import miku.twitter.tweet.twimate.ui.fragment.FragmentHome
import app.player.view.ToastUtil
import miku.twitter.tweet.twimate.util.DialogHelperNew
import app.media.SystemUtils
import app.ui.listener.BottomNavListener
import app.ui.listener.MainActivityCallback
import app.ui.listener.MainActivityFinishListener
import app.ui.listener.MainBackKeyListener
import app.ui.listener.MainDismissListener
import app.ui.listener.MainDrawerToggleListener
import app.ui.listener.MainIgClickListener
import app.ui.listener.MainShowDialogRunnable
import app.ui.listener.MainVipClickListener
import app.ui.listener.ShareAppDialogListener

/**
 * The ad, billing and permission steps mostly run only while App.getPreferences().isPreferenceSet
 * is false, or, for billing price queries, only while userPrefs.alReadyBuy is false.
 */
class MainActivity : BaseActivity(), FragmentHome.HomeListener {
    /**
     * Toolbar item that the 1800 ms task in onResume hides once userPrefs.alReadyBuy is true;
     * nothing here assigns it.
     */
    var adMenuItem: MenuItem? = null
    @JvmField
    var adShown = false
    /**
     * Set when onPlayClick moves to the downloads tab; public so other classes can read or reset
     * it.
     */
    var downloadSelected = false

    init {
        // Permission result callback: a denied permission closes the activity
        object : PermissionCallback {
            override fun onGranted() {
            }

            override fun onDenied(permission: String) {
                finish()
            }
        }
    }

    /**
     * Bound to the main looper, so every runnable posted by this class runs on the UI thread. It
     * is used only for postDelayed, which is why UiHandler ignores messages.
     */
    private val _handler: UiHandler = UiHandler(Looper.getMainLooper())

    private var downloadMenuItem: MenuItem? = null

    /**
     * Holder inside the exit dialog that receives the rendered native ad; replaced on each exit
     * dialog.
     */
    private var exitAdContainer: LinearLayout? = null
    private var homeFragment: FragmentHome? = null

    private var downloadFragment: FragmentDownload? = null

    /**
     * BillingManager whose billingClient gets two kinds of connection: BillingSetupListener at
     * startup, and PriceSetupListener later for price setup. It stays null if construction in
     * onCreate throws, and every use checks for that.
     */
    private var interstitialHelper: BillingManager? = null
    @JvmField
    var loadAdView: View? = null
    /**
     * Built once by showStoragePermissionDialog and reused; later calls only show it again.
     */
    private var permissionDialog: MaterialDialog? = null
    /**
     * Counts storage-permission denials. 0 means the system prompt has not been denied yet; after
     * the first denial it becomes 1, which makes onResume show the custom dialog and makes a
     * further denial close the activity.
     */
    private var permissionRequestCount = 0
    /**
     * Package-named SharedPreferences, opened in onCreate.
     */
    private var prefs: SharedPreferences? = null

    /**
     * lateinit: assigned inside the try in onCreate. onResume and the delayed runnables read it,
     * so they rely on that assignment having succeeded.
     */
    private lateinit var userPrefs: AppPrefs

    @SuppressLint("RestrictedApi")
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater

        val current = Locale.getDefault()
        // The language codes are Urdu, Arabic and Farsi. For those locales the optional icons are
        // left hidden; for any other locale, MenuBuilder is told to show icons beside the menu
        // item text.
        if (current.language != "ur" && current.language != "ar" && current.language != "fa") {
            if (menu is MenuBuilder) {
                menu.setOptionalIconsVisible(true)
            }
        }
        // Returning true lets the menu be displayed.
        return true
    }

    override fun onBackPressed() {
        // An open start drawer takes the back press first and is only closed; the exit flow starts
        // on the next press.
        if (findViewById<DrawerLayout>(R.id.drawer_layout) != null && findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(
                GravityCompat.START
            )
        ) {
            findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
            return
        }
        Analytics.getInstance().logEvent("ad_appexit_come")
        // Stays null when no exit ad should be shown, meaning no network, the preference set, or
        // no platform available. A null value falls back to the normal back behaviour below.
        var adPlatform: AdPlatform?
        if (!App.getPreferences().isPreferenceSet) {
            Analytics.getInstance().logEvent("ad_appexit_ad_open")
            val cm = App.getPreferences().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
            val info = cm?.activeNetworkInfo

            // activeNetworkInfo is null when there is no default network, so both null and
            // disconnected count as offline.
            if (null == info || !info.isConnected()) {
                Analytics.getInstance().logEvent("ad_appexit_with_no_network")
                adPlatform = null
            } else {
                Analytics.getInstance().logEvent("ad_appexit_with_network")
                //try different media priority
                val nativeForAppExit =
                    arrayOf<String>("slot_downloads_native", "slot_home_native")
                val adPlatforms: MutableList<String?> = ArrayList<String?>()
                adPlatforms.add("fb")
                adPlatforms.add("mp")
                // Candidate network names "fb" and "mp" are handed to the helper with the slot
                // names; a null result sends the back press to super.
                adPlatform = AdPlatformHelper.getPlatform(
                    this, adPlatforms, false, true,
                    nativeForAppExit
                )
            }
        } else {
            Analytics.getInstance().logEvent("ad_appexit_ad_close")
            adPlatform = null
        }
        if (adPlatform == null) {
            super.onBackPressed()
        } else if (!adShown) {
            Analytics.getInstance().logEvent("ad_appexit_adshow")
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_exit, null, false)
            exitAdContainer = view.findViewById<LinearLayout?>(R.id.exitad)
            // The binder maps each piece of an ad (title, icons, media views, call to action,
            // choices, flag) to view ids in the exit_native_ad_dark layout, so renderView can fill
            // whichever network's ad it has.
            val builder: AdViewBinder.Builder =
                AdViewBinder.Builder(R.layout.exit_native_ad_dark)
            builder.setTitleId(R.id.ad_title)
            builder.setSubtitleId(R.id.ad_subtitle_text)
            builder.setCoverImageId(R.id.ad_cover_image)
            builder.setIconId(R.id.ad_icon_image)
            builder.setFbIconId(R.id.ad_icon_fb)
            builder.setFbMediaId(R.id.ad_fb_mediaview)
            builder.setAdmMediaId(R.id.ad_adm_mediaview)
            builder.setCtaId(R.id.ad_cta_text)
            builder.setChoicesId(R.id.ad_choices_container)
            builder.setFlagId(R.id.ad_flag)
            val binder = builder.build()
            val renderView = adPlatform.renderView(this, binder)
            // If rendering fails, the container is left untouched, but the dialog with its exit
            // button is still shown.
            if (renderView != null) {
                exitAdContainer!!.removeAllViews()
                exitAdContainer!!.addView(renderView)
                exitAdContainer!!.setVisibility(View.VISIBLE)
            }
            val exit0: TextView? = view.findViewById<TextView?>(R.id.exit)
            // The exit button's listener receives this activity; leaving the app from the dialog
            // goes through it.
            exit0!!.setOnClickListener(MainActivityFinishListener(this))
            // Showing the dialog can throw, for example while the window is going away. Such
            // errors are swallowed, and adShown is then left false so the next press tries again.
            try {
                val diaLog = Dialog(this, R.style.DialogTheme)
                diaLog.setContentView(view)
                val window = diaLog.getWindow()
                // The window is docked to the bottom, full width and only as tall as its content,
                // using the custom enter and exit animation style.
                window!!.setGravity(Gravity.BOTTOM)
                window.setWindowAnimations(R.style.DialogAnimStyle)
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                diaLog.show()
                adShown = true

                // Dismiss and key listeners are attached after show(); both are given this
                // activity.
                diaLog.setOnDismissListener(MainDismissListener(this))
                diaLog.setOnKeyListener(MainBackKeyListener(this))
            } catch (ignored: Exception) {
            }
            AdShowTracker.getInstance().trackShow(adPlatform, "ad_appexit_adshow")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dependency lookup and BillingManager creation can throw. Any failure is swallowed,
        // leaving interstitialHelper null and userPrefs uninitialised.
        try {
            val appComponent: AppComponent =
                App.appComponent
            userPrefs = appComponent.settingsStoreProvider.get()
            interstitialHelper = BillingManager(this)
        } catch (ignored: Exception) {
        }



        // The first billing connection uses BillingSetupListener; price setup is started
        // separately with a delay further down.
        if (interstitialHelper != null && interstitialHelper?.billingClient != null) {
            interstitialHelper?.billingClient?.startConnection(
                BillingSetupListener(
                    interstitialHelper!!
                )
            )
        }


        setContentView(R.layout.activity_main)

        // The cast is nullable, so a layout without R.id.toolbar gives a null action bar instead
        // of a crash.
        setSupportActionBar(findViewById<View?>(R.id.toolbar) as Toolbar?)

        loadAdView = findViewById(R.id.load_ad)
        findViewById<View>(R.id.toolbar_drawer).setOnClickListener(MainDrawerToggleListener(this))
        findViewById<View>(R.id.toolbar_remove_ads)
            .setOnClickListener(MainVipClickListener(this))
        // Users for whom isPreferenceSet is true never see the remove-ads button; an exception
        // while reading it leaves the button visible.
        try {
            if (App.getPreferences().isPreferenceSet) {
                findViewById<View>(R.id.toolbar_remove_ads).visibility = View.GONE
            }
        } catch (e: Exception) {
        }
        findViewById<View>(R.id.toolbar_go_tw).setOnClickListener(MainIgClickListener(this))
        // ButterKnife binds annotated views after setContentView, since the views must exist
        // first.
        ButterKnife.bind(this)
        prefs = getSharedPreferences(
            this.packageName,
            MODE_PRIVATE
        )
        val fragmentManager = supportFragmentManager
        // After a configuration change the FragmentManager has already re-added the fragments.
        // Looking them up by tag reuses them, so the same fragment is not added twice to
        // content_frame.
        homeFragment = fragmentManager.findFragmentByTag("HOME-FRAGMENT") as FragmentHome?
        downloadFragment = fragmentManager.findFragmentByTag("DOWNLOAD-FRAGMENT") as FragmentDownload?
        if (homeFragment == null) {
            homeFragment = FragmentHome()
            fragmentManager.beginTransaction()
                .add(R.id.content_frame, homeFragment!!, "HOME-FRAGMENT")
                .commit()
        }
        // The home fragment reports clicks back through MainActivityCallback; this must also
        // happen for a restored fragment, so it sits outside the creation branch.
        if (null != homeFragment) homeFragment!!.setMainListener(MainActivityCallback(this))
        if (downloadFragment == null) {
            downloadFragment = FragmentDownload()
            fragmentManager.beginTransaction()
                .add(R.id.content_frame, downloadFragment!!, "DOWNLOAD-FRAGMENT")
                .commit()
        }
        // Runs the queued add transactions now, so both fragments are attached before sReady is
        // set and before selecting the home item triggers the navigation listener.
        fragmentManager.executePendingTransactions()
        sReady = true
        val navigationView = findViewById<BottomNavigationView>(R.id.bottom_navigation)
        navigationView.setOnNavigationItemSelectedListener(BottomNavListener(this))
        // Selecting the item programmatically fires the BottomNavListener set on the previous
        // line.
        navigationView?.setSelectedItemId(R.id.menu_home)
        // Reports the install channel once, only for version names containing 'P'
        val channel = "V1.01.20220111"
        if (channel.contains('P', ignoreCase = true)) {
            try {
                if (null != prefs && !prefs!!.getBoolean("first_open", false)) {
                    val applicationInfo = packageManager.getApplicationInfo(
                        packageName,
                        PackageManager.GET_META_DATA
                    )
                    val bundle = Bundle()
                    bundle.putString("channel", applicationInfo.metaData.getString("channel"))
                    Analytics.getInstance().logEvent("source_channel", bundle)
                    prefs!!.edit().putBoolean("first_open", true).apply()
                }
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }
        val intent = intent
        // A shared link passed through EXTRA-SHARE-URL is handed to the home fragment as a pending
        // URL; null or empty extras are ignored.
        val autoStartUrl = intent?.getStringExtra("EXTRA-SHARE-URL")
        if (!TextUtils.isEmpty(autoStartUrl)) {
            if (null != homeFragment) homeFragment!!.setPendingUrl(autoStartUrl!!)
        }

        // One second after creation the native ads are loaded. The home native ad is loaded only
        // once downloadSuccessFirst is true, while the downloads native ad is always loaded.
        _handler.postDelayed(object : Runnable {
            override fun run() {
                if (userPrefs.downloadSuccessFirst) {
                    loadHomeNativeAd()
                }
                loadDownloadAd()
            }
        }, 1000)
        // Three seconds after creation a second billing connection with PriceSetupListener is
        // started, but only for users who have not bought (alReadyBuy false).
        _handler.postDelayed(object : Runnable {
            override fun run() {
                if (!userPrefs.alReadyBuy) {
                    if (interstitialHelper != null && interstitialHelper?.billingClient != null) {
                        interstitialHelper?.billingClient?.startConnection(
                            PriceSetupListener(
                                interstitialHelper!!
                            )
                        )
                    }
                }
            }
        }, 3000)

        //check system write permission
        try {
            // Only WRITE_EXTERNAL_STORAGE is checked, but read and write are requested together.
            // Request code 10 is matched in onRequestPermissionsResult, where grantResults[0]
            // refers to READ_EXTERNAL_STORAGE.
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ), 10
                )
            }
        } catch (ignored: Exception) {
        }
        // A recreated activity has handled its intent already.
        if (getIntent() != null && savedInstanceState == null)
            handleIntent(getIntent())
        // The mediation test suite is a tool for debug builds only.
        if (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0)
            MediationTestSuite.launch(this);
    }


    /**
     * Opens the installed Twitter app through its launcher intent. If the package has no launch
     * intent, the home page is opened as a web link instead.
     */
    fun openTwitter()
    {
        val LaunchIntent: Intent? =
            getPackageManager().getLaunchIntentForPackage("com.twitter.android")

        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity.
        if (LaunchIntent == null) {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.twitter.com/home")
            )
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // A missing browser is only logged; no message is shown.
            try {
                startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            LaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            try {
                startActivity(LaunchIntent)
            } catch (e: ActivityNotFoundException) {
                ToastUtil.makeText(this, R.string.no_twitter_installed, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * With the activity reused, new intents arrive here instead of onCreate. Both the url extra
     * and the shared-link extra are handled the same way as at creation.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent != null) {
            handleIntent(intent)
        }
        val autoStartUrl = intent?.getStringExtra("EXTRA-SHARE-URL")
        if (!TextUtils.isEmpty(autoStartUrl)) {
            if (null != homeFragment) homeFragment!!.setPendingUrl(autoStartUrl!!)
        }
        // Marks the activity ready again so code checking isReady() can proceed after a
        // re-delivered intent.
        sReady = true
    }

    override fun onResume() {
        // After the first successful download, the toolbar title is reset to the app name.
        if (userPrefs.downloadSuccessFirst) {
            val actionBar = supportActionBar
            actionBar?.setTitle(getResources().getString(R.string.app_name))
        }
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // The custom permission dialog appears on resume only after the system prompt has been
            // denied once (permissionRequestCount > 0). Before that, the request made in onCreate
            // stands on its own.
            if (permissionRequestCount > 0) {
                showStoragePermissionDialog()
            }
        }


        // whenever on resume , check to show full page ad
        Analytics.getInstance().logEvent("ad_clickdownload_onresume_come")
        // Preloads the download interstitial on each resume when ads apply, the device is online
        // and the slot has no ad ready. This keeps one ready for showResolutionAd.
        if (!App.getPreferences().isPreferenceSet) {
            val cm =
                App.getPreferences().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
            val info = cm?.activeNetworkInfo
            if (null != info && info.isConnected()) {
                val interstitial = AdPlatformHelper
                    .forSlot("slot_downloads_insterstitial", this)
                if (!interstitial.isReady()) {
                    loadDownloadInterstitial()
                    Analytics.getInstance().logEvent("ad_clickdownload_onresume_meetrule")
                }
            }
        }
        // super.onResume runs after the checks above; none of them depend on the activity being
        // fully resumed.
        super.onResume()
        // 1800 ms after each resume, buyers get the ad menu item hidden, and everyone else gets a
        // price-setup billing connection. IllegalArgumentException from startConnection is
        // ignored.
        _handler.postDelayed(object : Runnable {
            override fun run() {
                if (!userPrefs.alReadyBuy) {
                    try {
                        if (interstitialHelper != null && interstitialHelper?.billingClient != null) {
                            interstitialHelper?.billingClient?.startConnection(
                                PriceSetupListener(
                                    interstitialHelper!!
                                )
                            )
                        }
                    } catch (e: IllegalArgumentException) {
                    }
                } else {
                    if (null != adMenuItem) {
                        adMenuItem!!.isVisible = false
                    }
                }
            }
        }, 1800)

        // startService can throw, for example IllegalStateException when background service starts
        // are not allowed. Any exception is ignored so that resume still completes.
        try {
            startService(
                Intent(
                    App.getPreferences(),
                    ClipboardService::class.java
                )
            )
        } catch (ignored: Exception) {
        }
    }

    /**
     * Loads the home native ad sized to the screen width in density-independent pixels, with a
     * 300:250 aspect ratio.
     */
    fun loadHomeNativeAd() {
        // when create,load home ad first
        val platform = AdPlatformHelper.forSlot("slot_home_native", this)
        // Pixels are converted to dp and rounded by adding 0.5 before truncation. Example: 1080 px
        // at density 2.75 gives 392.7 + 0.5 = 393.2, so width 393.
        val width = (((SystemUtils.getScreenWidth(App.getPreferences()).toFloat()) /
                (App.getPreferences().getResources().getDisplayMetrics().density) + 0.5f)
            .toInt())
        // Integer math: 393 * 250 / 300 = 98250 / 300 = 327 after truncation.
        val height = width * 250 / 300
        platform.adSize = AdSize(width, height)
        platform.load(this)
    }

    /**
     * Shows a full-screen interstitial around a download, if one is available. It then always asks
     * for a fresh interstitial to be loaded into the download slot.
     */
    fun showResolutionAd() {
        // Integer division groups download counts in threes: counts 6, 7 and 8 give b = 2.
        val b = userPrefs.downloadCount / 3
        // Proceeds when the remote flag ad_download_full is false, or when b is 2. Example: with
        // the flag true, a count of 7 proceeds, while a count of 9 (b = 3) does not.
        if (!RemoteConfig.remoteConfig.getBoolean("ad_download_full") || b == 2) {
            Analytics.getInstance().logEvent("ad_resoluton_ad_come")
            if (!App.getPreferences().isPreferenceSet) {
                Analytics.getInstance().logEvent("ad_resoluton_ad_open")
                val cm =
                    App.getPreferences().getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager?
                val info = cm?.activeNetworkInfo
                // Equivalent to info != null && info.isConnected().
                val connected = !(null == info || !info.isConnected())
                if (connected) {
                    Analytics.getInstance().logEvent("ad_resoluton_with_network")
                    val adPlatformList: MutableList<String?> = ArrayList<String?>()
                    adPlatformList.add("fb_interstitial")
                    adPlatformList.add("mp_interstitial")
                    // try another medias
                    val platform: AdPlatform? = AdPlatformHelper.getPlatform(
                        this, adPlatformList,
                        arrayOf<String>(
                            "slot_downloads_insterstitial",
                            "slot_videoplay_insterstitial"
                        )
                    )
                    if (platform != null) {
                        if (loadAdView != null) loadAdView!!.visibility = View.VISIBLE
                        Analytics.getInstance().logEvent("ad_resoluton_adshow")
                        AdShowTracker.getInstance().trackShow(platform, "ad_resoluton_adshow")
                        // The loading overlay is shown first, and the interstitial dialog is
                        // opened 500 ms later by MainShowDialogRunnable.
                        _handler.postDelayed(MainShowDialogRunnable(this, platform), 500)
                    }
                    loadDownloadInterstitial()
                } else {
                    Analytics.getInstance().logEvent("ad_resoluton_with_no_network")
                }
            } else {
                Analytics.getInstance().logEvent("ad_resoluton_ad_close")
            }
        }
    }

    /**
     * Explains why storage access is needed and offers two choices. Allow either re-requests the
     * permission or sends the user to a settings screen; deny closes the activity.
     */
    fun showStoragePermissionDialog() {
        // Showing a dialog on a finishing activity would fail to attach a window, so the method
        // returns early.
        if (isFinishing) {
            return
        }
        if (permissionDialog == null) {
            val view: View = LayoutInflater.from(this)
                .inflate(R.layout.dialog_permission, null, false)
            val allow = view.findViewById<TextView>(R.id.permission_allow)
            val deny = view.findViewById<TextView>(R.id.permission_deny)
            val diaBuilder = DialogHelperNew()
            diaBuilder.context = this
            diaBuilder.showCustomView = true
            diaBuilder.customView = view
            diaBuilder.customViewRes = null
            diaBuilder.scrollable = true
            // Neither back nor an outside tap closes the dialog, so the user must pick allow or
            // deny.
            diaBuilder.cancelable = false
            diaBuilder.cancelOnTouchOutside = false
            diaBuilder.onShow(object : DialogHelperNew.OnShowListener {})
            permissionDialog = diaBuilder.show()
            allow.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (permissionDialog != null) {
                        if (permissionDialog!!.isShowing) {
                            permissionDialog!!.dismiss()
                        }
                    }
                    // shouldShowRequestPermissionRationale is true when the system prompt can
                    // still be shown, so the permission is requested again. When it returns false,
                    // the system prompt will not appear, and settings are opened instead.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this@MainActivity, Manifest.permission.READ_EXTERNAL_STORAGE
                        )
                    ) {
                        ActivityCompat.requestPermissions(
                            this@MainActivity, arrayOf<String>(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ), 10
                        )
                    } else {
                        // For Redmi
                        val context: Context = this@MainActivity
                        val brand: String = Build.BRAND
                        // Brand names are compared in lower case. Xiaomi and Redmi devices first
                        // try the vendor permission editor, then an alternative editor activity,
                        // and finally the generic settings intent from MediaFiles.
                        if (TextUtils.equals(brand.lowercase(Locale.getDefault()), "redmi")
                            || TextUtils.equals(
                                brand.lowercase(
                                    Locale.getDefault()
                                ), "xiaomi"
                            )
                        ) {
                            try {
                                val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                                intent.setClassName(
                                    "com.miui.securitycenter",
                                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                                )
                                intent.putExtra("extra_pkgname", context.packageName)
                                context.startActivity(intent)
                            } catch (e: Exception) {
                                try {
                                    val intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                                    intent.setClassName(
                                        "com.miui.securitycenter",
                                        "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                                    )
                                    intent.putExtra("extra_pkgname", context.packageName)
                                    context.startActivity(intent)
                                } catch (ex: Exception) {
                                    context.startActivity(MediaFiles.getSettingsIntent(context))
                                }
                            }
                        } // For Meizu
                        else if (TextUtils.equals(
                                brand.lowercase(Locale.getDefault()),
                                "meizu"
                            )
                        ) {
                            // On Meizu, the vendor security screen is opened with a fixed package
                            // name. If it cannot be started, the generic settings intent is used.
                            try {
                                val intent = Intent("com.meizu.safe.security.SHOW_APPSEC")
                                intent.addCategory(Intent.CATEGORY_DEFAULT)
                                intent.putExtra("packageName", "miku.twitter.tweet.twimate.twittervideodownloader")
                                context.startActivity(intent)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                context.startActivity(MediaFiles.getSettingsIntent(context))
                            }
                        }  // For huawei
                        else if (TextUtils.equals(
                                brand.lowercase(Locale.getDefault()),
                                "huawei"
                            ) || TextUtils.equals(
                                brand.lowercase(
                                    Locale.getDefault()
                                ), "honor"
                            )
                        ) {
                            // On Huawei and Honor, the vendor permission manager is opened in a
                            // new task, with the generic settings intent as fallback.
                            try {
                                val intent = Intent()
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent.setComponent(
                                    ComponentName(
                                        "com.huawei.systemmanager",
                                        "com.huawei.permissionmanager.ui.MainActivity"
                                    )
                                )
                                context.startActivity(intent)
                            } catch (e: java.lang.Exception) {
                                e.printStackTrace()
                                context.startActivity(MediaFiles.getSettingsIntent(context))
                            }
                        } else {
                            context.startActivity(MediaFiles.getSettingsIntent(context))
                        }
                        // Whichever settings screen opened, a long toast tells the user what to
                        // change there.
                        Toast.makeText(
                            this@MainActivity,
                            R.string.permission_request_setting_toast,
                            Toast.LENGTH_LONG
                        ).show()
                    }
                    // Logged for both branches, re-request and settings.
                    Analytics.getInstance().sendNewUserEvent("permission_storage_save_allow")
                }
            })
            deny.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (permissionDialog != null) {
                        if (permissionDialog!!.isShowing) {
                            permissionDialog!!.dismiss()
                        }
                    }
                    Analytics.getInstance().sendNewUserEvent("permission_storage_save_reject")
                    // Denying from the custom dialog ends the activity.
                    finish()
                }
            })
        } else {
            // The dialog already exists, so it is shown again with its existing click listeners.
            permissionDialog!!.show()
        }
    }

    /**
     * Opens the link carried in the "url" extra, typically from a notification. Store links go to
     * the Play Store app, Twitter links go to the Twitter app without their query, and jump.action
     * links become an intent action or the settings screen. Anything else opens with ACTION_VIEW.
     */
    fun handleIntent(intent: Intent) {
        if (intent.getStringExtra("url") == null) {
            return
        }
        val url = intent.getStringExtra("url")
        if (TextUtils.isEmpty(url)) {
            return
        }
        try {
            var ex_url: String = url!!
            // Only the first 100 characters are logged. Example: a 130-character url is sent as
            // its first 100 characters.
            if (url.length > 100)
                ex_url = url.substring(0, 100)
            Analytics.getInstance().logEventWithParam("fcm_notification_click", "key_url=", ex_url)
        } catch (ignored: Exception) {
        }
        try {
            val uri = Uri.parse(url)
            val intent1 = Intent(Intent.ACTION_VIEW, uri)
            if (url!!.contains("market://details?id=")
                || url.contains("play.google.com")
            ) {
                // Pins the view intent to the Play Store app so the link does not open in a
                // browser.
                intent1.setPackage("com.android.vending")
            } else {
                if (UrlChecker.isTwitterUrl(url)) {
                    // Open the link without its query part in the Twitter app
                    try {
                        // Everything from the first '?' on is dropped, so "a?b" becomes "a". A url
                        // without '?' is used unchanged.
                        val twitterUrl = if (url.contains("?")) url.substring(0, url.indexOf("?")) else url
                        val twitterIntent = Intent(Intent.ACTION_VIEW, Uri.parse(twitterUrl))
                        twitterIntent.setPackage("com.twitter.android")
                        startActivity(twitterIntent)
                    } catch (e: Exception) {
                        ToastUtil.makeText(this, R.string.no_twitter_installed, Toast.LENGTH_SHORT).show()
                    }
                    // Returns in both outcomes; a failure shows a toast instead of falling back to
                    // a browser.
                    return
                }
                if (url.contains("jump.action")) {
                    // The whole url string is used as the intent action. If it also contains
                    // "setting", NewSettingsActivity is started instead of that action.
                    val jumpIntent = Intent(url).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(
                        if (url.contains("setting")) Intent(this, NewSettingsActivity::class.java)
                        else jumpIntent
                    )
                    return
                }
            }
            startActivity(intent1)
        } catch (e: Exception) {
            // If the targeted start fails, for example because the Play Store app is absent, the
            // same url is retried as a plain ACTION_VIEW with no package. A second failure is
            // ignored.
            try {
                val uri = Uri.parse(url)
                val intent1 = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent1)
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Both fragments sit in content_frame, so switching means hiding both and then showing the
     * target, each in its own committed transaction.
     */
    fun switchFragment(targetFragment: Fragment) {
        val fragmentManager = supportFragmentManager
        if (homeFragment != null) {
            fragmentManager.beginTransaction().hide(homeFragment!!).commit()
        }
        if (downloadFragment != null) {
            fragmentManager.beginTransaction().hide(downloadFragment!!).commit()
        }
        supportFragmentManager.beginTransaction().show(targetFragment).commit()
    }

    /**
     * Switches to the downloads fragment and updates the bottom bar to match. A null
     * downloadFragment throws at !!, and the exception is ignored, so nothing changes.
     */
    override fun onPlayClick() {
        try {
            switchFragment(downloadFragment!!)
            runOnUiThread(object : Runnable {
                override fun run() {
                    // The flag is set before the selection changes, so the navigation listener
                    // fired by selectedItemId can see it.
                    downloadSelected = true
                    val navigationView = findViewById<BottomNavigationView?>(R.id.bottom_navigation)
                    navigationView?.selectedItemId = R.id.menu_download
                }
            })
        } catch (ignored: Exception) {
        }
    }

    /**
     * The reverse of onPlayClick: shows the home fragment and selects the home tab.
     */
    override fun onHomeHidden() {
        try {
            switchFragment(homeFragment!!)
            runOnUiThread(object : Runnable {
                override fun run() {
                    val navigationView = findViewById<BottomNavigationView?>(R.id.bottom_navigation)
                    navigationView?.selectedItemId = R.id.menu_home
                }
            })
        } catch (ignored: Exception) {
        }
    }

    /**
     * Shows the share-app prompt with "later" and "share now" buttons; ShareAppDialogListener
     * handles the choice.
     */
    override fun onPromptRequested() {
        Analytics.getInstance().logEvent("shareapp_popup_show")
        val dialog = CommonDialog(this)
        dialog.title = (getString(R.string.share_app))
        dialog.subtitle = getString(R.string.share_friend_content)
        dialog.negativeText = getString(R.string.later)
        dialog.positiveText = getString(R.string.share_now)
        dialog.hideNegative = false
        dialog.listener = ShareAppDialogListener(this)
        dialog.show()
    }

    /**
     * Requests a native ad for the downloads slot; called from the one-second task in onCreate.
     */
    fun loadDownloadAd() {
        AdPlatformHelper.forSlot("slot_downloads_native", this)
            .load(this)
    }

    /**
     * Requests an interstitial for the downloads slot; used by onResume and showResolutionAd to
     * keep one ready.
     */
    fun loadDownloadInterstitial() {
        val interstitial = AdPlatformHelper.forSlot("slot_downloads_insterstitial", this)
        interstitial.load(this)
    }

    fun getDownloadFragment(): FragmentDownload? {
        return downloadFragment
    }

    fun getHomeFragment(): FragmentHome? {
        return homeFragment
    }

    fun getHandler(): Handler {
        return _handler
    }

    fun getDownloadMenuItem(): MenuItem? {
        return downloadMenuItem
    }

    fun getToolbar(): Toolbar {
        // Unlike setSupportActionBar in onCreate, this cast is non-null and throws if the layout
        // has no toolbar.
        return findViewById<View?>(R.id.toolbar) as Toolbar
    }

    fun getUserPrefs(): AppPrefs {
        return userPrefs
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK together with NEW_TASK clears the existing task, so the caller gets
     * a single fresh MainActivity.
     */
    fun launch(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context.startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The toolbar home button toggles the start drawer, opening it when closed and
                // closing it when open.
                if (findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START)) {
                    findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.START)
                } else {
                    findViewById<DrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START)
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>,
        grantResults: IntArray
    ) {
        // PermissionManager gets every result first, whatever the request code.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 10) {
            // An empty grantResults array means the request was interrupted, and it is ignored.
            if (grantResults.size > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (permissionDialog != null) {
                        if (permissionDialog!!.isShowing) {
                            if (permissionDialog != null) permissionDialog!!.dismiss()
                        }
                    }
                } else {
                    // Trace: first denial, count 0 becomes 1 and the custom dialog explains;
                    // second denial, count is 1 and the activity finishes.
                    if (permissionRequestCount == 0) {
                        permissionRequestCount++
                        showStoragePermissionDialog()
                    } else {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The static instance is set here, before onCreate, so getActivity() can return this activity
     * from the moment it is attached.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(newBase)
        instance = this
    }

    /**
     * Exists only as the target for postDelayed; messages sent to it are ignored.
     */
    class UiHandler(looper: Looper) :
        Handler(looper) {
        override fun handleMessage(msg: Message) {
        }
    }

    interface ActivityCallback {

    }

    companion object {
        /**
         * lateinit: getActivity() throws until some MainActivity has been attached. After that it
         * returns the most recently attached one.
         */
        private lateinit var instance: MainActivity
        /**
         * Set true at the end of onCreate and in onNewIntent; setReady lets other code change it.
         */
        private var sReady = false

        //Global method to get MainActivity instance from anywhere
        @JvmStatic
        fun getActivity(): MainActivity {
            return instance
        }

        fun setReady(ready: Boolean) {
            sReady = ready
        }

        fun isReady(): Boolean {
            return sReady
        }

        @JvmStatic
        fun inflateBadge(activity: MainActivity, navItemIndex: Int) {
            val bottomNav: BottomNavigationView =
                activity.findViewById(R.id.bottom_navigation)
            // Relies on the BottomNavigationView's first child being its menu view, with one item
            // view per menu entry in order. An out-of-range navItemIndex gives null, and the cast
            // then throws.
            val actionMenuView = bottomNav.getChildAt(0) as BottomNavigationMenuView
            val itemView = actionMenuView.getChildAt(navItemIndex) as BottomNavigationItemView
            val badge = itemView.findViewById<View?>(R.id.badge_notification)
            // If a view with id badge_notification already exists under the item, nothing is
            // added, so repeated calls do not stack badges.
            if (badge == null) {
                val layoutInflater: LayoutInflater = LayoutInflater.from(activity)
                layoutInflater.inflate(R.layout.badge_view, itemView, true)
            }
        }
    }
}
