// Stand-in for AdMob's AdSize (com.google.android.gms.ads), written from the app's callers: a width and height in dp.
package com.google.android.gms.ads;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
