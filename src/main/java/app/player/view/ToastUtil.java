/*
 * Thin wrappers over Toast.makeText, for a string resource or for text; each returns the toast
 * unshown, so the caller must call show().
 */
package app.player.view;

import android.content.Context;
import android.widget.Toast;

/**
 * Builds toasts; callers show them.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static Toast makeText(Context context, int resId, int duration) {
        return Toast.makeText(context, resId, duration);
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
