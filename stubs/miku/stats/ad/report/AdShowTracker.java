// Stand-in for the app maker's ad-show tracker, written from the app's callers; it logs each show locally.
package miku.stats.ad.report;

import android.util.Log;

import miku.ads.fuse.LoadedAd;
import miku.ads.platform.AdPlatform;

public class AdShowTracker {
    private static final AdShowTracker INSTANCE = new AdShowTracker();

    public static AdShowTracker getInstance() {
        return INSTANCE;
    }

    public void trackShow(AdPlatform platform, String event) {
        Log.i("AdShowTracker", event + " " + platform.getType());
    }

    public void trackShow(LoadedAd ad, String event) {
        Log.i("AdShowTracker", event + " " + ad.getAdType());
    }

    public void track(AdPlatform platform, String event) {
        trackShow(platform, event);
    }
}
