/*
 * Runs bag set-up with a sensor installed in range. A bag is picked and the action button starts
 * the connection. The test then waits for the success fragment and asks the backend which bag the
 * user now has.
 */
package si.garratia.impactwrap.oneplatform.ui.bag

import android.view.View
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import start.PlayServicesShadow
import start.StartSensor
import start.findByText
import start.tapText
import start.idleUntil

/** B1: bag set-up from the Me tab finds the punch sensor in range, connects it and saves the bag with it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class BagSetupJobTest {
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @After
    fun stop() = fixture.close()

    @Test
    fun `choosing a bag and placing the sensor connects it and saves the bag`() {
        PlayServicesShadow.install(app)
        StartSensor.install(app)
        fixture.signUp()
        val activity = Robolectric.buildActivity(BagSetupActivity::class.java, BagSetupActivity.createIntent(app, true)).setup().get()
        val root = activity.window.decorView
        idleUntil { findByText(root, "Classic 30 kg") != null }
        tapText(root, "Classic 30 kg")
        // Waits for the next step's action button to exist, which the !! on the following line
        // depends on.
        idleUntil { root.findViewById<View>(app.resources.getIdentifier("actionButton", "id", app.packageName)) != null }
        root.findViewById<View>(app.resources.getIdentifier("actionButton", "id", app.packageName))!!.performClick()

        // The success fragment is searched for one level down, among the child fragments of the
        // activity's fragments.
        idleUntil { activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is BagConnectingSuccessFragment } }
        // The saved bag is read back from the backend, so the check covers the save itself and not
        // just the screen; runBlocking is needed because getUserInfo suspends.
        assertEquals(StartSensor.sensor.address, runBlocking { fixture.cloudFunctions.getUserInfo() }.userData.bag?.macAddress)
    }
}
