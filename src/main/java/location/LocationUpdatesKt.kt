/*
 * Turns the callback-based location updates API into a suspending call that returns the first
 * location delivered. The callback is registered on the main looper. Both registration and removal
 * go through runOnMainThread. The callback is removed after the first non-null location or when
 * the waiting coroutine is cancelled.
 */
package location

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import app.ui.runOnMainThread
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal suspend fun FusedLocationProviderClient.awaitLocationUpdates(
    locationRequest: LocationRequest,
): Location {
    return awaitLocationUpdatesCancellable(
        locationRequest = locationRequest,
    )
}

@SuppressLint("MissingPermission")
private suspend fun FusedLocationProviderClient.awaitLocationUpdatesCancellable(
    locationRequest: LocationRequest,
): Location {
    val locationClient = this
    return suspendCancellableCoroutine { continuation ->
        val callback = object : LocationCallback() {
            override fun onLocationResult(result: LocationResult) {
                // Results without a last location are ignored, which leaves the coroutine
                // suspended until the next update.
                result.lastLocation?.let { location ->
                    continuation.resume(location)
                    runOnMainThread {
                        locationClient.removeLocationUpdates(this)
                    }
                }
            }
        }
        // Cancellation, for example when a surrounding withTimeoutOrNull expires, unregisters the
        // callback so updates stop.
        continuation.invokeOnCancellation {
            runOnMainThread {
                locationClient.removeLocationUpdates(callback)
            }
        }
        // Updates are delivered on the main looper, so onLocationResult runs on the main thread.
        runOnMainThread {
            locationClient.requestLocationUpdates(
                locationRequest,
                callback,
                Looper.getMainLooper(),
            )
        }
    }
}
