/*
 * Goes through the app's real UI from the Me tab to Edit profile, then to support, and on to
 * develop mode, where a punch on the simulated sensor must show up as a raw reading. A system
 * property turns on the test build for this class only. The Play services shadow and StartSensor
 * are installed, a user is signed up, and the user's bag is given the sensor's MAC address, all
 * before MainActivity starts. Compose text is found through the semantics tree of each Compose
 * root. Views are clicked through resource ids looked up by name, and each one must be shown
 * before it is clicked.
 */
package developmode.ui

import android.view.View
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.di.PreferenceSource
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.main.MainActivity
import si.garratia.impactwrap.usershared.data.EditProfileDataRequest
import si.garratia.impactwrap.usershared.data.UserBag
import start.PlayServicesShadow
import start.StartSensor
import start.composeRoots
import start.findText
import start.idle
import start.idleUntil

/** B5: in a test build, Edit profile's support row opens develop mode, which shows the bag sensor's raw readings. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class SensorChartsJobTest {
    companion object {
        // Set before the Application and its component start; the release build is restored for other tests.
        @BeforeClass @JvmStatic
        fun testBuild() { System.setProperty(PreferenceSource.TEST_BUILD_PROPERTY, "true") }

        @AfterClass @JvmStatic
        fun releaseBuild() { System.clearProperty(PreferenceSource.TEST_BUILD_PROPERTY) }
    }

    /**
     * A new fixture for each test, closed in `stop`.
     */
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @After
    fun stop() = fixture.close()

    // Robolectric draws no frames: the Compose roots lay out their new content (the readings list) when asked, as a frame does.
    private fun View.node(text: String): SemanticsNode? = composeRoots(this).onEach { it.measureAndLayoutForTest() }
        .firstNotNullOfOrNull { findText(it.semanticsOwner.unmergedRootSemanticsNode, text) }

    /**
     * getIdentifier looks the id up by name, and `!!` fails if no view has it. The assertion, with
     * the id as its message, fails if the view exists but is not shown.
     */
    private fun View.click(id: String) = findViewById<View>(app.resources.getIdentifier(id, "id", app.packageName))!!
        .also { assertTrue(id, it.isShown) }.performClick()

    @Test
    fun `the support row opens develop mode with the sensor's raw readings`() {
        // Play services and the sensor are installed before sign-up and before the activity is
        // built.
        PlayServicesShadow.install(app)
        StartSensor.install(app)
        fixture.signUp()
        // The user's bag carries the sensor (as bag set-up leaves it).
        runBlocking { fixture.cloudFunctions.postUserInfo(EditProfileDataRequest(bag = UserBag("Classic 30 kg", 100.0, 30.0, 35.0, macAddress = StartSensor.sensor.address))) }
        // The search starts at the decor view so that every Compose root in the window can be
        // found.
        val root = Robolectric.buildActivity(MainActivity::class.java).setup().get().window.decorView
        // idle advances the looper; the argument sets how far each step may run.
        idle(2000)
        var tab = root.node("Me")
        // The node carrying the text may have no click action itself, so the loop climbs its
        // parents until one has OnClick. It ends at null if none does, and then `tab!!` fails.
        while (tab != null && tab.config.getOrNull(SemanticsActions.OnClick) == null) tab = tab.parent
        tab!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle(3000)
        root.click("editProfile")
        idle(1000)
        root.click("support")
        // Waits until the develop-mode screen has appeared.
        idleUntil { root.node("Compose Components") != null }
        // Each poll sends one more punch and then looks for the reading's printed Vector3 text, so
        // the wait goes on punching until a reading shows.
        idleUntil { StartSensor.punch(1); root.node("Vector3(x=3500.0, y=0.0, z=0.0)") != null }
    }
}
