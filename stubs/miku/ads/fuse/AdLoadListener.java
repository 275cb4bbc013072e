// Stand-in for the app maker's ad SDK: the listener of a FuseAdLoader load, written from the app's callers.
package miku.ads.fuse;

public class AdLoadListener {
    public void onAdLoaded() {
    }
}
