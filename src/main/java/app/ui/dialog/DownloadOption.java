package app.ui.dialog;

import android.graphics.drawable.Drawable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A dialog button: keeps only textId (the string resource of its text) and onClick. The drawable,
 * tint and flag arguments are accepted but never stored.
 */
public final class DownloadOption {
    public final int textId;
    public final Function0<Unit> onClick;

    public DownloadOption(int textId, Function0<Unit> onClick) {
        this(null, 0, textId, false, onClick, 0);
    }

    public DownloadOption(Drawable drawable, int tint, int textId, boolean flag, Function0<Unit> onClick, int defaultsMask) {
        // bits of the default-argument mask; left unused
        int drawableDefault = defaultsMask & 1;
        int tintDefault = defaultsMask & 2;
        int flagDefault = defaultsMask & 8;
        this.textId = textId;
        this.onClick = onClick;
    }
}
