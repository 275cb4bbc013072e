// Stand-in for the app maker's ad SDK: an ad slot's platform, written from the app's callers; it never holds an ad.
package miku.ads.platform;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdSize;

import miku.ads.AdViewBinder;

public class AdPlatform {
    private AdSize adSize;

    public boolean isReady() {
        return false;
    }

    /** Loads nothing: there is no ad network here. */
    public void load(Context context) {
    }

    /** Loads nothing and reports the load complete, with no ad. */
    public void load(Activity activity, int count, long timeoutMs, AdLoadCallback callback) {
        callback.onComplete();
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /** The ad network that served the ad; none did. */
    public String getType() {
        return null;
    }

    public View renderView(Context context, AdViewBinder binder) {
        return null;
    }

    public View bindView(Activity activity, AdViewBinder binder) {
        return null;
    }

    public boolean show() {
        return false;
    }

    public boolean showInterstitialAds(Context context) {
        return false;
    }
}
