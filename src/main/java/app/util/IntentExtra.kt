package app.util

import android.content.Intent
import android.os.Parcelable

/** The parcelable extra [key] of this intent, or null when it is missing. */
fun <T : Parcelable> Intent.extra(key: String, classType: Class<T>): T? = getParcelableExtraCompat(key, classType)
