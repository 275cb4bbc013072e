// Stand-in for the NiceVideoPlayer widget's helpers (com.video.player, formatTime also seen as e.x.b.a), written from the app's callers.
package com.video.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Locale;

public final class NiceUtil {
    private NiceUtil() {
    }

    /** A time in milliseconds as mm:ss, or hh:mm:ss from one hour on. */
    public static String formatTime(long milliseconds) {
        long seconds = Math.max(0, milliseconds) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The activity behind a view's context, or null. */
    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
