/*
 * Kotlin property delegate that binds one int property to a SharedPreferences key, falling back to
 * the default when the key is unset and saving each assignment asynchronously with apply.
 */
package app.prefs.property;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class IntPreference implements ReadWriteProperty {
    public final int defaultValue;
    public final String key;
    public final SharedPreferences preferences;

    public IntPreference(String name, int defaultValue, SharedPreferences sharedPreferences) {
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
        // getInt throws ClassCastException if the key already holds a value of another type.
        return this.preferences.getInt(this.key, this.defaultValue);
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object value) {
        // Any Number is accepted and narrowed, so a Long beyond int range keeps only its low 32
        // bits, e.g. 4294967297L stores 1.
        int intValue = ((Number) value).intValue();
        Intrinsics.checkParameterIsNotNull(thisRef, "thisRef");
        Intrinsics.checkParameterIsNotNull(property, "property");
        this.preferences.edit().putInt(this.key, intValue).apply();
    }
}
