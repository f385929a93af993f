/*
 * Adds to StateBundle a put that picks the setter from the value's runtime type.
 */
package bundles

import android.os.Parcelable
import com.zhuinden.statebundle.StateBundle
import java.io.Serializable

/**
 * Stores [value] under [key] with the typed setter that fits it; a value of any other type throws
 * IllegalArgumentException.
 */
fun StateBundle.put(key: String, value: Any?) {
    // Branches are tried from top to bottom, so order matters: String and Int are Serializable
    // too, but they get their own setters first, and Serializable comes last to take whatever is
    // left. A null is stored as a null String.
    when (value) {
        null -> putString(key, null)
        is String -> putString(key, value)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Float -> putFloat(key, value)
        is Double -> putDouble(key, value)
        is Boolean -> putBoolean(key, value)
        is StateBundle -> putBundle(key, value)
        is Parcelable -> putParcelable(key, value)
        is Serializable -> putSerializable(key, value)
        else -> throw IllegalArgumentException("Cannot save ${value.javaClass.name} under $key")
    }
}
