/*
 * An open module that asks Play services for a fused location client bound to the application.
 */
package app.di

import android.app.Application
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices

/** Module of the location access the nearby-gyms search asks for after its permission check. */
open class PermissionModule {
    /**
     * Open, so a subclass can supply a different client.
     */
    open fun locationClient(application: Application): FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(application)
}
