// Stand-in for the app maker's ad SDK: the ad lookups, written from the app's callers; every lookup answers "no ad".
package miku.ads.platform;

import android.app.Activity;
import android.content.Context;

import java.util.List;

public final class AdPlatformHelper {
    private AdPlatformHelper() {
    }

    /** The platform of a slot, to load or to ask isReady(); it never gets an ad. */
    public static AdPlatform forSlot(String slot, Context context) {
        return new AdPlatform();
    }

    public static AdPlatform preload(String slot, Context context) {
        return new AdPlatform();
    }

    public static AdPlatform popInterstitialAd(String slot, Context context) {
        return new AdPlatform();
    }

    /** A loaded ad of one of the platforms for one of the slots: none. */
    public static AdPlatform getPlatform(Context context, List<String> platforms, boolean b1, boolean b2,
                                         String[] slots) {
        return null;
    }

    public static AdPlatform getPlatform(Context context, List<String> platforms, String[] slots) {
        return null;
    }

    public static AdPlatform loadNativeAd(Activity activity, List<String> platforms, boolean b1, boolean b2,
                                          String... slots) {
        return null;
    }

    public static AdPlatform loadInterstitialAd(Activity activity, List<String> platforms, String... slots) {
        return null;
    }

    public static boolean isAdmob(AdPlatform platform) {
        return isType(platform, "adm");
    }

    public static boolean isMopub(AdPlatform platform) {
        return isType(platform, "mp");
    }

    public static boolean isFan(AdPlatform platform) {
        return isType(platform, "fb");
    }

    private static boolean isType(AdPlatform platform, String prefix) {
        return platform != null && platform.getType() != null && platform.getType().startsWith(prefix);
    }
}
