package app.prefs.property;

import android.content.SharedPreferences;

import k.r.b.Intrinsics;
import k.v.j_2;

/**
 * Binds one SharedPreferences key to a String property.
 */
public final class StringPreference implements k.s.a {
    public final String defaultValue;
    public final String key;
    public final SharedPreferences preferences;

    public StringPreference(String name, String defaultValue, SharedPreferences preferences) {
        Intrinsics.c(name, "name");
        Intrinsics.c(defaultValue, "defaultValue");
        Intrinsics.c(preferences, "preferences");
        this.key = name;
        this.defaultValue = defaultValue;
        this.preferences = preferences;
    }

    @Override
    public Object a(Object thisRef, j_2 property) {
        Intrinsics.c(thisRef, "thisRef");
        Intrinsics.c(property, "property");
        // getString returns defaultValue only when the key is absent.
        String string = this.preferences.getString(this.key, this.defaultValue);
        Intrinsics.a((Object) string);
        return string;
    }

    @Override
    public void a(Object thisRef, j_2 property, Object newValue) {
        // A non-String value throws ClassCastException here, before anything is written.
        String value = (String) newValue;
        Intrinsics.c(thisRef, "thisRef");
        Intrinsics.c(property, "property");
        Intrinsics.c(value, "value");
        this.preferences.edit().putString(this.key, value).apply();
    }
}
