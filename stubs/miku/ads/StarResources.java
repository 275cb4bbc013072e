// Stand-in for the app maker's ad SDK: the star drawables of its rating view (StarLevelLayoutView), taken from Android's own.
package miku.ads;

public final class StarResources {
    public static final int star_sel = android.R.drawable.star_on;
    public static final int star_nor = android.R.drawable.star_off;

    private StarResources() {
    }
}
