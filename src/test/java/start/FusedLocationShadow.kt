/*
 * Makes the fused location client answer from Robolectric's LocationManager.
 * getFusedLocationProviderClient returns a dynamic proxy whose location calls complete at once
 * with the manager's last known fix, and place is the set-up step that grants the location
 * permissions and simulates a GPS fix on that same manager. The proxy reads the manager on every
 * call, so a place made after the client exists is still seen.
 */
package start

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/**
 * The device's fused location provider, which lives in Play services (Robolectric's device has no
 * such service, so the library's client fails to connect): the client answers a current or last
 * location with the device's last known one from the LocationManager ([place] puts the device
 * there), or null; update requests are accepted and deliver nothing.
 */
@Implements(LocationServices::class)
class FusedLocationShadow {
    companion object {
        @Implementation
        @JvmStatic
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient {
            val manager = context.getSystemService(LocationManager::class.java)!!
            // This is evaluated on each call, not once: it walks the enabled providers in the
            // manager's order and returns the first non-null last known location, or null when no
            // provider is enabled or none has a fix.
            val last = { manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) } }
            // Tasks.forResult gives an already completed task. Any client method not named here
            // throws UnsupportedOperationException with the method's name, so code that calls one
            // fails at once instead of getting a null.
            return Proxy.newProxyInstance(FusedLocationProviderClient::class.java.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                when (method.name) {
                    "getCurrentLocation", "getLastLocation" -> Tasks.forResult(last())
                    "requestLocationUpdates", "removeLocationUpdates" -> Tasks.forResult<Void>(null)
                    else -> throw UnsupportedOperationException(method.name)
                }
            } as FusedLocationProviderClient
        }

        /** The user has allowed location, and the device is at [latitude], [longitude]. */
        fun place(context: Context, latitude: Double, longitude: Double) {
            // The cast needs the application context, so passing an Activity throws
            // ClassCastException. The permissions are granted before the fix is set.
            shadowOf(context as android.app.Application).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            shadowOf(context.getSystemService(LocationManager::class.java)!!).simulateLocation(
                Location(LocationManager.GPS_PROVIDER).apply { this.latitude = latitude; this.longitude = longitude; time = System.currentTimeMillis() })
        }
    }
}
