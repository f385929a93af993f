package app.geo

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionUtilsTest {
    @Test
    fun onlyAGrantedPermissionCounts() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)

        assertTrue(PermissionUtils.hasPermission(app, Manifest.permission.BLUETOOTH_SCAN))
        assertFalse(PermissionUtils.hasPermission(app, Manifest.permission.BLUETOOTH_CONNECT))
    }
}
