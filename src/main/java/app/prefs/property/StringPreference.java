/*
 * Kotlin property delegate binding one non-null String property to a SharedPreferences key. The
 * default and every written value must be non-null, and the read result is checked non-null before
 * it is returned. Writes are applied asynchronously.
 */
package app.prefs.property;

import android.content.SharedPreferences;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class StringPreference implements ReadWriteProperty {
    public final String defaultValue;
    public final String key;
    public final SharedPreferences preferences;

    public StringPreference(String name, String defaultValue, SharedPreferences preferences) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(defaultValue, "defaultValue");
        Intrinsics.checkParameterIsNotNull(preferences, "preferences");
        this.key = name;
        this.defaultValue = defaultValue;
        this.preferences = preferences;
    }

    @Override
    public Object getValue(Object thisRef, KProperty property) {
        Intrinsics.checkParameterIsNotNull(thisRef, "thisRef");
        Intrinsics.checkParameterIsNotNull(property, "property");
        String string = this.preferences.getString(this.key, this.defaultValue);
        Intrinsics.checkNotNull((Object) string);
        return string;
    }

    @Override
    public void setValue(Object thisRef, KProperty property, Object newValue) {
        // Casting null to String succeeds, so a null value is rejected by the check two lines
        // below rather than here.
        String value = (String) newValue;
        Intrinsics.checkParameterIsNotNull(thisRef, "thisRef");
        Intrinsics.checkParameterIsNotNull(property, "property");
        Intrinsics.checkParameterIsNotNull(value, "value");
        this.preferences.edit().putString(this.key, value).apply();
    }
}
