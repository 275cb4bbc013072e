package app.prefs.property;

import android.content.SharedPreferences;

import k.r.b.Intrinsics;
import k.v.j_2;

/**
 * Binds one SharedPreferences key to an int property.
 */
public final class IntPreference implements k.s.a {
    public final int defaultValue;
    public final String key;
    public final SharedPreferences preferences;

    public IntPreference(String name, int defaultValue, SharedPreferences sharedPreferences) {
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
        // defaultValue is returned while the key is absent.
        return this.preferences.getInt(this.key, this.defaultValue);
    }

    @Override
    public void a(Object thisRef, j_2 property, Object value) {
        // Any Number is accepted and narrowed. For example, a Long of 4294967297 is stored as 1.
        int intValue = ((Number) value).intValue();
        Intrinsics.c(thisRef, "thisRef");
        Intrinsics.c(property, "property");
        this.preferences.edit().putInt(this.key, intValue).apply();
    }
}
