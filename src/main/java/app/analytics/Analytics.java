/*
 * Central event logger over Firebase Analytics: every logEvent variant strips spaces from the
 * event name and sends a bundle, creating an empty one when none is given. A single instance is
 * built lazily by Companion.getInstance, which on first creation also tags the user with the
 * device's mobile country code and, for some version names, a channel property. The new-user
 * variants read the user preferences captured at construction and log only for users marked new,
 * under a "newuser_" prefix. The Firebase handle is fetched in the static initializer, so the App
 * instance must exist before this class is first touched.
 */
package app.analytics;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import app.prefs.AppPrefs;
import miku.twitter.tweet.twimate.App;

public final class Analytics {
    public static final Companion Companion = new Companion(null);
    /**
     * Set once when the class loads and shared by every instance; Companion.getInstance also
     * writes user properties through it.
     */
    public static FirebaseAnalytics firebaseAnalytics;
    /**
     * Assigned lazily in Companion.getInstance; volatile, so a write made on one thread is visible
     * to readers on others.
     */
    public static volatile Analytics instance;
    /**
     * Read once per instance; a null value makes both new-user methods throw at their null check.
     */
    public AppPrefs userPrefs = App.companion.getInstance().getUserPreferences();

    static {
        FirebaseAnalytics analyticsInstance = FirebaseAnalytics.getInstance(App.companion.getInstance());
        Intrinsics.checkNotNullExpressionValue(analyticsInstance, "FirebaseAnalytics.getInstance(App.instance)");
        firebaseAnalytics = analyticsInstance;
    }

    public Analytics(DefaultConstructorMarker marker) {
    }

    // Bit 2 of the mask means "bundle left at its default (null)".
    public static void logEvent(Analytics analytics, String key, Bundle bundle, int mask) {
        if ((mask & 2) != 0) {
            bundle = null;
        }
        analytics.logEvent(key, bundle);
    }

    public static final Analytics getInstance() {
        return Companion.getInstance();
    }

    public final void logEvent(String logName) {
        logEvent(logName, null);
    }

    public final void logEvent(String logName, Bundle bundle) {
        Intrinsics.checkNotNullParameter(logName, "key");
        // Spaces are removed, not replaced, so "buy click" becomes "buyclick".
        String eventName = StringsKt.replace(logName, " ", "", false);
        if (bundle == null) {
            // Firebase always receives a bundle, even when the caller passes none.
            bundle = new Bundle();
        }
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    public final void logEventWithParam(String key, String name, String param) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(param, "param");
        // Stripping here makes the later strip in logEvent a no-op; the bundle carries exactly one
        // string entry, name mapped to param.
        String eventName = StringsKt.replace(key, " ", "", false);
        Bundle bundle = new Bundle();
        bundle.putString(name, param);
        logEvent(eventName, bundle);
    }

    public final void sendNewUserEvent(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        AppPrefs appPrefs = this.userPrefs;
        Boolean bool = null;
        if (appPrefs != null) {
            bool = appPrefs.getNewUser();
        }
        // Throws when userPrefs is null or getNewUser returns null, so no event is logged in those
        // cases.
        Intrinsics.checkNotNull(bool);
        // Only sent while getNewUser reports true. The key gets a "newuser_" prefix, so
        // "buy_click" logs "newuser_buy_click".
        if (bool) {
            logEvent("newuser_" + key, null);
        }
    }

    public final void sendNewUserEventWithParam(String key, String name, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(value, "value");
        AppPrefs appPrefs = this.userPrefs;
        Boolean bool = null;
        if (appPrefs != null) {
            bool = appPrefs.getNewUser();
        }
        Intrinsics.checkNotNull(bool);
        if (bool) {
            logEventWithParam("newuser_" + key, name, value);
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        public final Analytics getInstance() {
            Analytics instance = Analytics.instance;
            if (instance == null) {
                instance = new Analytics(null);
                Analytics.instance = instance;
                FirebaseAnalytics firebase = Analytics.firebaseAnalytics;
                Context context = App.companion.getInstance();
                Intrinsics.checkNotNullParameter(context, "context");
                Resources resources = context.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
                // Configuration.mcc is the mobile country code, 0 when undefined, stored as its
                // decimal string, e.g. "310".
                firebase.setUserProperty("countrymcc", String.valueOf(resources.getConfiguration().mcc));
                Intrinsics.checkNotNullParameter("V1.01.20220111", "$this$contains");
                // A version name containing 'P' marks the palmstore channel build.
                if (StringsKt.indexOf("V1.01.20220111", 'P', 0, true) >= 0) {
                    Analytics.firebaseAnalytics.setUserProperty("channel", "palmstore");
                }
            }
            Analytics analytics = Analytics.instance;
            Intrinsics.checkNotNull(analytics);
            return analytics;
        }
    }
}
