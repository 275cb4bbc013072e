/*
 * Builds property delegates over this SharedPreferences from a key name and a default, each cast
 * to ReadWriteProperty<Any, T> so properties in any class can use them with by. Boolean and Long
 * share the name preference and are chosen by the default's type.
 */
package app.prefs.property

import android.content.SharedPreferences
import kotlin.properties.ReadWriteProperty

@Suppress("UNCHECKED_CAST")
fun SharedPreferences.preference(name: String, defaultValue: Boolean) =
    BooleanPreference(name, defaultValue, this) as ReadWriteProperty<Any, Boolean>

@Suppress("UNCHECKED_CAST")
fun SharedPreferences.preference(name: String, defaultValue: Long) =
    LongPreference(name, defaultValue, this) as ReadWriteProperty<Any, Long>

@Suppress("UNCHECKED_CAST")
fun SharedPreferences.intPreference(name: String, defaultValue: Int) =
    IntPreference(name, defaultValue, this) as ReadWriteProperty<Any, Int>

@Suppress("UNCHECKED_CAST")
fun SharedPreferences.stringPreference(name: String, defaultValue: String) =
    StringPreference(name, defaultValue, this) as ReadWriteProperty<Any, String>
