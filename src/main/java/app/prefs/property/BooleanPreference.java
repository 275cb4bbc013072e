package app.prefs.property;

import android.content.SharedPreferences;

import k.r.b.Intrinsics;
import k.v.j_2;

/**
 * Binds one SharedPreferences key to a boolean property. The key and default are fixed at
 * construction.
 */
public final class BooleanPreference implements k.s.a {
    public final boolean defaultValue;
    public final String key;
    public final SharedPreferences preferences;

    public BooleanPreference(String name, boolean defaultValue, SharedPreferences sharedPreferences) {
        Intrinsics.c(name, "name");
        Intrinsics.c(sharedPreferences, "preferences");
        this.key = name;
        this.defaultValue = defaultValue;
        this.preferences = sharedPreferences;
    }

    @Override
    public Object a(Object thisRef, j_2 property) {
        Intrinsics.c(thisRef, "thisRef");
        Intrinsics.c(property, "property");
        // Returns defaultValue while the key has never been written.
        return this.preferences.getBoolean(this.key, this.defaultValue);
    }

    @Override
    public void a(Object thisRef, j_2 property, Object value) {
        // Unboxing a null value throws NullPointerException. A non-Boolean throws
        // ClassCastException.
        boolean booleanValue = (Boolean) value;
        Intrinsics.c(thisRef, "thisRef");
        Intrinsics.c(property, "property");
        // apply() updates the in-memory value at once and writes to disk in the background.
        this.preferences.edit().putBoolean(this.key, booleanValue).apply();
    }
}
