/*
 * Stores a property in SharedPreferences under the property's name. The first read loads through
 * PreferenceValues and caches the result. Writes update the cache, then persist.
 */
package prefs

import android.content.SharedPreferences
import androidx.core.content.edit
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import preferences.PreferenceValues

class SharedPreferencesDelegate<T>(
    private val sharedPreferences: SharedPreferences,
    private val defaultValue: T,
    private val klass: Class<T>
) : ReadWriteProperty<Any, T> {
    @Volatile
    private var cachedValue: T? = null
    /**
     * A cached null means not loaded yet, so a null value is read from storage again on every
     * access.
     */
    override fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ) = cachedValue ?: PreferenceValues.readValue(
        sharedPreferences,
        property.name,
        defaultValue,
        klass
    ).also {
        cachedValue = it
    }

    override fun setValue(
        thisRef: Any,
        property: KProperty<*>,
        value: T
    ) {
        // Set before the edit so later reads return the new value without touching storage.
        cachedValue = value
        // A null value removes the stored key.
        sharedPreferences.edit {
            if (value == null) {
                remove(property.name)
            } else {
                PreferenceValues.writeValue(this, property.name, value)
            }
        }
    }
}
