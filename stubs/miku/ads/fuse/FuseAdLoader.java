// Stand-in for the app maker's ad SDK: the native ad loader of a slot, written from the app's callers; it answers "no ad".
package miku.ads.fuse;

import android.app.Activity;

import java.util.List;

public class FuseAdLoader {
    public static LoadedAd getCachedAd(Activity activity, List<String> platforms, String[] slots) {
        return null;
    }

    public static FuseAdLoader get(String slot, Activity activity) {
        return new FuseAdLoader();
    }

    /** Loads nothing: no ad is ever loaded, so onAdLoaded is never called. */
    public void load(Activity activity, int count, long timeoutMs, AdLoadListener listener) {
    }

    public LoadedAd fetchAd(String placement, boolean remove) {
        return null;
    }
}
