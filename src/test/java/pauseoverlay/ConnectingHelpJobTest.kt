/*
 * Walks through bag set-up with Bluetooth on but no sensor in range. A bag is chosen, the
 * placement step's action button starts the connection, and the test waits until the
 * connection-issues dialog has a view. It then looks in that view for the dialog's title and first
 * step. Each step waits with idleUntil on the condition the following step needs.
 */
package pauseoverlay

import android.Manifest
import android.bluetooth.BluetoothManager
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.bag.BagSetupActivity
import start.PlayServicesShadow
import start.findByText
import start.tapText
import start.idleUntil

/** R3: when the bag's sensor does not connect within 15 s, the connection help shows its steps. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class ConnectingHelpJobTest {
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @After
    fun stop() = fixture.close()

    /**
     * Flattens a fragment and every fragment nested under it, depth first, so a dialog shown from
     * a child fragment manager is found as well as one shown by the activity.
     */
    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    @Test
    fun `a sensor that does not connect brings up the connection help`() {
        PlayServicesShadow.install(app)
        // Scan, connect and location permissions are all granted up front, so the only missing
        // piece in this run is the sensor itself.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Bluetooth is on, but no sensor is in reach.
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        fixture.signUp()
        val activity = Robolectric.buildActivity(BagSetupActivity::class.java, BagSetupActivity.createIntent(app, true)).setup().get()
        val root = activity.window.decorView
        idleUntil(600) { findByText(root, "Classic 30 kg") != null }
        tapText(root, "Classic 30 kg")
        idleUntil(600) { findByText(root, "Place your sensor") != null }
        root.findViewById<View>(app.resources.getIdentifier("actionButton", "id", app.packageName))!!.performClick()

        // Searched afresh on each call because the dialog exists only once connecting has failed;
        // it is matched by its tag rather than by its class.
        fun help() = activity.supportFragmentManager.fragments.flatMap { it.all() }
            .filterIsInstance<DialogFragment>().firstOrNull { it.tag == "ConnectingIssuesDialogFragment" }
        // Waiting for the view, not just the fragment, keeps requireView below from throwing.
        idleUntil(600) { help()?.view != null }
        val dialog = help()!!.requireView()
        assertNotNull(findByText(dialog, "Connection issues"))
        assertNotNull(findByText(dialog, "1. The device is switched on and charged."))
    }
}
