/*
 * Pairs a heart-rate strap through RenteTorActivity while StartSensor supplies a sensor. The
 * screen shows its searching text at once and later shows the monitor as added with a Done button.
 * The user profile on the backend must then hold the strap's address.
 */
package si.garratia.impactwrap.oneplatform.ui.hrm

import android.view.View
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import start.PlayServicesShadow
import start.StartSensor
import start.findByText
import start.idleUntil

/** B3: pairing a new heart-rate monitor finds the strap in range, saves it to the profile and shows it added. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class HeartRateMonitorJobTest {
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @After
    fun stop() = fixture.close()

    @Test
    fun `a new strap is paired and saved`() {
        PlayServicesShadow.install(app)
        // Installed before the activity is built, so the scan finds StartSensor.strap, whose
        // address the profile must hold.
        StartSensor.install(app)
        fixture.signUp()
        val activity = Robolectric.buildActivity(RenteTorActivity::class.java, RenteTorActivity.createIntent(app, null)).setup().get()
        val root = activity.window.decorView
        assertNotNull(findByText(root, "Looking for your heart rate monitor…"))

        // Keeps idling until the added message appears; 600 is the limit given to idleUntil.
        idleUntil(600) { findByText(root, "Heart rate monitor added") != null }
        assertNotNull(findByText(root, "Done"))
        // Reads the profile from the backend, not the screen, so the pairing must have been saved.
        assertEquals(StartSensor.strap.address, runBlocking { fixture.cloudFunctions.getUserInfo() }.userData.hrm?.macAddress)
    }
}
