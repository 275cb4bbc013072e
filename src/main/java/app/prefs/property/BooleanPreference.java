/*
 * Kotlin property delegate that maps one boolean property onto a single SharedPreferences key.
 * Reads return the stored value, or the given default when the key is absent; writes go through an
 * editor and apply, which updates memory at once and writes to disk in the background.
 */
package app.prefs.property;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class BooleanPreference implements ReadWriteProperty {
    public final boolean defaultValue;
    public final String key;
    public final SharedPreferences preferences;

    public BooleanPreference(String name, boolean defaultValue, SharedPreferences sharedPreferences) {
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
        return this.preferences.getBoolean(this.key, this.defaultValue);
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        // The unboxing cast runs first, so a null or non-Boolean value throws before the argument
        // checks.
        boolean booleanValue = (Boolean) value;
        Intrinsics.checkParameterIsNotNull(thisRef, "thisRef");
        Intrinsics.checkParameterIsNotNull(property, "property");
        this.preferences.edit().putBoolean(this.key, booleanValue).apply();
    }
}
