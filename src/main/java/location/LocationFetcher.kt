/*
 * Gets the device location from the fused location client by first trying a high-accuracy current
 * fix and then falling back. The fallback returns the cached last location if there is one.
 * Otherwise it asks for a single balanced-power update bounded by a timeout. Each path checks its
 * own permission and returns null without it, so getLocation yields null when neither permission
 * is held or no fix arrives.
 */
package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import app.geo.PermissionUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeUnit

class LocationFetcher(
    private val context: Context,
    private val locationClient: FusedLocationProviderClient,
) {
    suspend fun getLocation(timeoutMillis: Long = TimeUnit.SECONDS.toMillis(8)): Location? {
        // A null current fix, including one caused by a missing fine permission, falls through to
        // the fallback; timeoutMillis bounds only the fallback's update request.
        getCurrentLocation2()?.let { return it }

        return getLastOrRequestLocation(timeoutMillis)
    }

    private suspend fun getLastOrRequestLocation(timeoutMillis: Long): Location? {
        if (!PermissionUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) return null
        locationClient.lastLocation.await()?.let { return it }

        // Keep a little headroom below the overall timeout
        val timeout = (timeoutMillis - 100).coerceAtLeast(0)
        // With the default 8000 ms, timeout is 7900, the interval is min(7900, 1000) = 1000,
        // duration 7900 and max update age 8000. A timeoutMillis of 50 gives timeout 0.
        val locationRequest = LocationRequest.Builder(
            LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY,
            timeout.coerceAtMost(1000),
        ).apply {
            setMaxUpdates(1)
            setDurationMillis(timeout)
            setMaxUpdateAgeMillis(timeoutMillis)
        }.build()

        return withTimeoutOrNull(timeoutMillis) {
            locationClient.awaitLocationUpdates(locationRequest)
        }
    }

    @SuppressLint("MissingPermission")
    private suspend fun getCurrentLocation2(): Location? {
        if (!PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION")) return null
        // The token is cancelled once the task has completed.
        val cancellationTokenSource = CancellationTokenSource()

        return locationClient.getCurrentLocation(
            /* priority = */ Priority.PRIORITY_HIGH_ACCURACY,
            /* cancellationToken = */ cancellationTokenSource.token,
        )
            .await()
            .also { cancellationTokenSource.cancel() }
    }
}
