/*
 * Maps a value's class to the matching SharedPreferences getter or setter, so callers that know a
 * preference only by its class can read and write it. Both directions accept only the six kinds
 * that SharedPreferences stores and throw IllegalArgumentException for anything else.
 */
package preferences

import android.content.SharedPreferences

/** Reads and writes one preference value by the class of the value kept. */
object PreferenceValues {
    /**
     * The value stored under [key], or [defaultValue] when there is none. [klass] is the value's
     * class (boxed for primitives): String, Boolean, Int, Long, Float or a String set.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> readValue(sharedPreferences: SharedPreferences, key: String, defaultValue: T, klass: Class<T>): T {
        // A missing key returns defaultValue as given, even null; only past this point is a null
        // default coerced to false, 0 or 0f, because the primitive getters need a non-null
        // default.
        if (!sharedPreferences.contains(key)) return defaultValue
        return when (klass) {
            java.lang.String::class.java -> sharedPreferences.getString(key, defaultValue as String?)
            java.lang.Boolean::class.java -> sharedPreferences.getBoolean(key, (defaultValue as Boolean?) ?: false)
            java.lang.Integer::class.java -> sharedPreferences.getInt(key, (defaultValue as Int?) ?: 0)
            java.lang.Long::class.java -> sharedPreferences.getLong(key, (defaultValue as Long?) ?: 0L)
            java.lang.Float::class.java -> sharedPreferences.getFloat(key, (defaultValue as Float?) ?: 0f)
            else -> if (Set::class.java.isAssignableFrom(klass)) {
                // Any Set class lands here, and the element type is not checked: the elements are
                // only assumed to be Strings.
                sharedPreferences.getStringSet(key, defaultValue as Set<String>?)
            } else {
                throw IllegalArgumentException("Preferences cannot hold a ${klass.name}")
            }
        } as T
    }

    /** Puts [value] under [key] with the setter of its class. */
    fun writeValue(editor: SharedPreferences.Editor, key: String, value: Any) {
        // The dispatch is on the runtime type of value, so an Int passed as Any still reaches
        // putInt. The caller must still apply or commit the editor.
        @Suppress("UNCHECKED_CAST")
        when (value) {
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            is Set<*> -> editor.putStringSet(key, value as Set<String>)
            else -> throw IllegalArgumentException("Preferences cannot hold a ${value.javaClass.name}")
        }
    }
}
