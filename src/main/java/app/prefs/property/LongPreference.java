package app.prefs.property;

import android.content.SharedPreferences;

import k.r.b.Intrinsics;
import k.v.j_2;

/**
 * Binds one SharedPreferences key to a long property.
 */
public final class LongPreference implements k.s.a {
    public final long defaultValue;
    public final String key;
    public final SharedPreferences preferences;

    public LongPreference(String name, long defaultValue, SharedPreferences sharedPreferences) {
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
        return this.preferences.getLong(this.key, this.defaultValue);
    }

    @Override
    public void a(Object thisRef, j_2 property, Object value) {
        // Any Number is accepted, and fractional values are truncated. For example, 2.9 is stored
        // as 2.
        long longValue = ((Number) value).longValue();
        Intrinsics.c(thisRef, "thisRef");
        Intrinsics.c(property, "property");
        this.preferences.edit().putLong(this.key, longValue).apply();
    }
}
