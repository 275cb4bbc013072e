package app.ui.dialog;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Keeps only width and onClick. The drawable, tint and flag arguments are accepted but never
 * stored.
 */
public final class DownloadOption {
    public final int width;
    public final Function0<Unit> onClick;

    public DownloadOption(int width, Function0<Unit> onClick) {
        this(null, 0, width, false, onClick, 0);
    }

    public DownloadOption(Drawable drawable, int tint, int width, boolean flag, Function0<Unit> onClick, int defaultsMask) {
        // bits of the default-argument mask; left unused
        int drawableDefault = defaultsMask & 1;
        int tintDefault = defaultsMask & 2;
        int flagDefault = defaultsMask & 8;
        this.width = width;
        this.onClick = onClick;
    }
}
