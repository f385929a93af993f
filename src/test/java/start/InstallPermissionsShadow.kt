/*
 * Shadows ContextImpl.checkPermission so that a fixed set of install-time permissions always reads
 * as granted. Every other permission goes to Robolectric's own check, so the grants that tests
 * make still decide those.
 */
package start

import android.content.pm.PackageManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/**
 * The device grants an app's normal (install-time) permissions when it is installed; Robolectric
 * grants none, and the Application's billing set-up checks INTERNET before any test can grant it.
 * Runtime permissions (Bluetooth, location, notifications) stay as the tests set them.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
class InstallPermissionsShadow : ShadowContextImpl() {
    @Implementation
    override fun checkPermission(permission: String, pid: Int, uid: Int): Int =
        if (permission in INSTALL_TIME) PackageManager.PERMISSION_GRANTED else super.checkPermission(permission, pid, uid)

    companion object {
        // Names are matched as exact strings, and pid and uid are not looked at for these, so
        // every caller sees them granted.
        private val INSTALL_TIME = setOf(
            "android.permission.INTERNET",
            "android.permission.ACCESS_NETWORK_STATE",
            "android.permission.WAKE_LOCK",
            "android.permission.FOREGROUND_SERVICE",
        )
    }
}
