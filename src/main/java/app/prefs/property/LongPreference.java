/*
 * Kotlin property delegate tying one long property to a SharedPreferences key; reads fall back to
 * the default when the key is missing, and writes use apply without waiting for the disk.
 */
package app.prefs.property;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class LongPreference implements ReadWriteProperty {
    public final long defaultValue;
    public final String key;
    public final SharedPreferences preferences;

    public LongPreference(String name, long defaultValue, SharedPreferences sharedPreferences) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(sharedPreferences, "preferences");
        this.key = name;
        this.defaultValue = defaultValue;
        this.preferences = sharedPreferences;
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        Intrinsics.checkParameterIsNotNull(thisRef, "thisRef");
        Intrinsics.checkParameterIsNotNull(property, "property");
        // Reading a key stored under another type throws ClassCastException.
        return this.preferences.getLong(this.key, this.defaultValue);
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        // Any Number is converted through longValue, so a Double 2.9 would be stored as 2.
        long longValue = ((Number) value).longValue();
        Intrinsics.checkParameterIsNotNull(thisRef, "thisRef");
        Intrinsics.checkParameterIsNotNull(property, "property");
        this.preferences.edit().putLong(this.key, longValue).apply();
    }
}
