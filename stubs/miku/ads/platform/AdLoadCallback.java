// Stand-in for the app maker's ad SDK: the callback of a slot load, written from the app's callers.
package miku.ads.platform;

public interface AdLoadCallback {
    void onComplete();
}
