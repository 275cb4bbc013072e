/*
 * Reads the screen width, hides the soft keyboard and reports the default language code, each
 * straight from the platform with no state kept.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

/**
 * Screen, keyboard and language helpers.
 */
public final class SystemUtils {
    private SystemUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Does nothing when the input service or the view is missing; flag 0 hides the keyboard
        // without extra conditions.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
