/*
 * Caches SharedPreferences wrappers by file name. getInstance always returns the wrapper for the
 * "spUtils" file, creating it on first use.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import miku.twitter.tweet.twimate.App;

public final class SpHelper {

    public static Map<String, SpHelper> instances = new HashMap<>();

    public SharedPreferences prefs;

    /**
     * The application must set App.instance first; otherwise construction throws a
     * NullPointerException.
     */
    public SpHelper(String name) {
        Context context = App.instance;
        if (context == null) {
            throw new NullPointerException("should be initialized in application");
        }
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance() {
        String key = "spUtils";
        SpHelper helper = instances.get(key);
        if (helper == null) {
            helper = new SpHelper(key);
            instances.put(key, helper);
        }
        return helper;
    }


}
