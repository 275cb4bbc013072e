/*
 * Sets up the process at start: it records the device locale, applies the locale the user saved,
 * builds the DI component, stamps the first-start time, counts started activities and starts
 * Firebase and remote config. The companion exposes the single instance, and its getters throw
 * until onCreate has assigned it.
 */
package miku.twitter.tweet.twimate

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.analytics.RemoteConfig
import app.config.AppConfig
import app.di.AppModule
import app.di.AppComponent
import app.media.Utils
import app.prefs.AppPrefs
import com.google.firebase.FirebaseApp
import java.util.Locale

/**
 * The application: keeps its instance, the one DI component, the user's preferences and the
 * system locale, and tracks whether the app is in the background.
 */
class App : Application() {
    /**
     * Assigned in onCreate; reading it or userPreferences earlier throws because the property is
     * lateinit.
     */
    lateinit var component: AppComponent

    /**
     * The component wraps this provider in DoubleCheck, so every read returns the same AppPrefs
     * object.
     */
    val userPreferences: AppPrefs
        get() = component.settingsStoreProvider.get()

    /** True when the user bought "remove ads". */
    val isPreferenceSet: Boolean
        get() = userPreferences.alReadyBuy

    /**
     * Activities that are started and not yet stopped.
     */
    private var startedActivities = 0

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Taken before the saved locale replaces the default, so it keeps the device's own locale.
        systemLocale = Locale.getDefault()
        // A null entry for the saved index leaves the device locale in place; otherwise the locale
        // becomes the process default and is applied to this context's resources.
        AppConfig.locales[Utils.getInstance(this).getLanguageIndex()]?.let { Utils.persistLocale(this, it); Utils.applyLocale(this, it) }
        // Must come before the first-time check, which reads userPreferences through this
        // component.
        component = AppComponent(AppComponent.Builder().apply { appModule = AppModule(this@App) })
        // The prompts count days from the first start.
        if (userPreferences.firstTime == 0L) userPreferences.firstTime = System.currentTimeMillis()
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityStopped(activity: Activity) {
                // With two activities started, stopping one leaves 1; stopping the second reaches
                // 0 and sets the flag.
                if (--startedActivities == 0) isInBackground = true
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        FirebaseApp.initializeApp(this)
        RemoteConfig.fetchConfig()
    }

    companion object {
        @JvmField
        val companion = this

        @JvmStatic
        lateinit var instance: App

        lateinit var systemLocale: Locale

        @JvmStatic
        var isInBackground = false

        @JvmStatic
        val appComponent: AppComponent
            get() = instance.component

        @JvmStatic
        fun getPreferences(): App = instance

        @JvmStatic
        fun requireInstance(): App = instance

        fun getApp(): App = instance
    }
}
