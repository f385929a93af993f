/*
 * Checks the firmware update screen end to end. StartSensor.install sets up the simulated sensor,
 * the activity is launched for that sensor's address, and the test idles until the activity
 * finishes with RESULT_OK. It then requires the sensor's installed image to match the bundled
 * ota/ota.ota asset byte for byte, and the title to show the done text.
 */
package firmware

import android.app.Activity
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.R
import si.garratia.impactwrap.oneplatform.ui.workout.firmware.FirmwareUpdateActivity
import start.StartSensor
import start.idleUntil

/** B4: the update screen sends the firmware that the app ships to the sensor, which reboots running it. */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateJobTest {
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @Test
    fun `the bundled firmware is installed on the sensor`() {
        // Runs before the activity is built, because the intent is made from StartSensor.sensor's
        // address.
        StartSensor.install(app)
        val activity = Robolectric.buildActivity(
            FirmwareUpdateActivity::class.java, FirmwareUpdateActivity.createIntent(app, StartSensor.sensor.address),
        ).setup().get()

        idleUntil { shadowOf(activity).resultCode == Activity.RESULT_OK }
        // The asset is read here at test time, so the check follows whatever image is bundled
        // rather than a fixed byte pattern.
        assertArrayEquals(app.assets.open("ota/ota.ota").readBytes(), StartSensor.sensor.installedImage)
        assertEquals(app.getString(R.string.firmware_update_done), activity.findViewById<TextView>(R.id.animation_title)!!.text)
    }
}
