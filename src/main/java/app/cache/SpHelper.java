package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

import app.common.AppContext;

public final class SpHelper {

    public static Map<String, SpHelper> instances = new HashMap<>();

    public SharedPreferences prefs;

    public SpHelper(String name) {
        Context context = AppContext.context;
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
