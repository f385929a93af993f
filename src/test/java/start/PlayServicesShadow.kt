/*
 * Replaces GoogleApiAvailability's check with a lookup in Robolectric's package manager, so Play
 * services count as present exactly when install has registered the package. install adds a
 * minimal PackageInfo under the Play services package name. After that the shadow answers SUCCESS;
 * without it, the answer is SERVICE_MISSING.
 */
package start

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * The device's Google Play services for the start runner and the tests: Robolectric's device has
 * none, and the real availability check also wants Google's signature on the package. [install]
 * puts a Play services package into Robolectric's package manager, and this shadow reports what
 * the package manager holds: available when the package is installed, missing when it is not.
 */
@Implements(GoogleApiAvailability::class)
class PlayServicesShadow {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = try {
        // Only the package's presence matters here. The version and the signature are not looked
        // at, and NameNotFoundException is the single outcome that reads as missing.
        context.packageManager.getPackageInfo(PACKAGE, 0)
        ConnectionResult.SUCCESS
    } catch (e: PackageManager.NameNotFoundException) {
        ConnectionResult.SERVICE_MISSING
    }

    companion object {
        private const val PACKAGE = "com.google.android.gms"

        fun install(context: Context) {
            shadowOf(context.packageManager).installPackage(PackageInfo().apply {
                packageName = PACKAGE
                // The shadow never reads this version code, and applicationInfo carries the same
                // package name.
                longVersionCode = 250_000_000
                applicationInfo = ApplicationInfo().apply { packageName = PACKAGE }
            })
        }
    }
}
