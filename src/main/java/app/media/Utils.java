package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Locale helper: the chosen entry of AppConfig.locales is kept under "language_select" (0 = system).
 */
public final class Utils {
    private static Utils instance;
    public final SharedPreferences preferences;

    private Utils(Context context) {
        preferences = context.getSharedPreferences("language_select", Context.MODE_PRIVATE);
    }

    public static synchronized Utils getInstance(Context context) {
        if (instance == null) {
            instance = new Utils(context.getApplicationContext());
        }
        return instance;
    }

    public int getLanguageIndex() {
        return preferences.getInt("language_select", 0);
    }

    /** Makes the locale the process default, which formatters and new configurations start from. */
    public static void persistLocale(Context context, Locale locale) {
        Locale.setDefault(locale);
    }

    /** Switches the context's resources to the locale. */
    public static void applyLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
