/*
 * Reads Parcelable and Serializable extras from Intents and Bundles, using the type-checked
 * getters on Android 13 and later and the untyped ones before that.
 */
package app.util

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable

fun <T : Parcelable> Intent.getParcelableExtraCompat(key: String, classType: Class<T>): T? {
    // On API 33 and later the typed getter returns null when the stored value is not of classType;
    // on older releases classType is not consulted.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelableExtra(key, classType)
    } else {
        getParcelableExtra(key)
    }
}

fun <T : Parcelable> Bundle.getParcelableCompat(key: String, classType: Class<T>): T? {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getParcelable(key, classType)
    } else {
        getParcelable(key)
    }
}

fun <T : Serializable> Intent.getSerializableExtraCompat(key: String, classType: Class<T>): T? {
    val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializableExtra(key, classType)
    } else {
        getSerializableExtra(key)
    }
    return value as? T
}

fun <T : Serializable> Bundle.getSerializableCompat(key: String, classType: Class<T>): T? {
    val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getSerializable(key, classType)
    } else {
        getSerializable(key)
    }
    return value as? T
}
