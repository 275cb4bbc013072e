// Stand-in for the app maker's ad SDK: a loaded native ad, written from the app's callers; the stand-in never loads one.
package miku.ads.fuse;

import android.app.Activity;
import android.view.View;

import miku.ads.AdViewBinder;

public interface LoadedAd {
    View getAdView(Activity activity, AdViewBinder binder);

    String getAdType();
}
