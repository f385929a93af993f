/*
 * Runs the gym flows against the fixture's backend with a fixed device location: listing nearby
 * gyms and searching them, joining one from its details screen, and opening a member's gym tab in
 * the main screen. Activities are started through Robolectric and checked through their views. The
 * main screen's Compose content is reached through an empty compose rule, which launches nothing
 * itself and works with the Compose content the test has shown.
 */
package si.garratia.impactwrap.oneplatform.ui.gym

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.gym.details.GymSelectionActivity
import si.garratia.impactwrap.oneplatform.ui.gym.list.GymListActivity
import si.garratia.impactwrap.oneplatform.ui.main.MainActivity
import start.FusedLocationShadow
import start.PlayServicesShadow
import start.idle
import start.idleUntil

/** The gym jobs as the app runs them against the replacement backend, for a newly signed-up user. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class, FusedLocationShadow::class])
class GymJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @After
    fun stop() = fixture.close()

    /**
     * Reads the name from each row currently attached to the list, so only laid-out rows count,
     * not every item the adapter holds.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(app.resources.getIdentifier("headerDetailText", "id", app.packageName))!!.text.toString()
    }

    /** Gyms near the device, nearest first, from the Me tab's "Select your gym". */
    private fun gymList(): Pair<GymListActivity, RecyclerView> {
        PlayServicesShadow.install(app)
        fixture.signUp()
        // The nearest-first order the tests expect depends on these coordinates.
        FusedLocationShadow.place(app, 46.05, 14.50)
        val activity = Robolectric.buildActivity(GymListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(app.resources.getIdentifier("recyclerView", "id", app.packageName))!!
        // Waits until both expected rows are attached before handing the list to the test.
        idleUntil { list.childCount == 2 }
        return activity to list
    }

    @Test
    fun `G1 gyms near the device are listed nearest first and a search narrows them`() {
        val (activity, list) = gymList()
        assertEquals(listOf("Fight Club Ljubljana", "Boxing Maribor"), names(list))

        // A partial lowercase query, which the test expects to match exactly one gym.
        activity.findViewById<EditText>(app.resources.getIdentifier("editText", "id", app.packageName))!!.setText("marib")
        idleUntil { list.childCount == 1 }
        assertEquals(listOf("Boxing Maribor"), names(list))
    }

    @Test
    fun `G2 joining a gym from its details makes the user its member`() {
        val (gyms, list) = gymList()
        list.getChildAt(0).performClick()
        // The details screen is built from the intent the list started, so it receives the extras
        // that the row click put there.
        val details = Robolectric.buildActivity(GymSelectionActivity::class.java, shadowOf(gyms).nextStartedActivity).setup().get()
        details.findViewById<TextView>(app.resources.getIdentifier("actionButton", "id", app.packageName))!!.performClick()
        // The result code is read only once the screen is finishing.
        idleUntil { details.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)
        // The membership is confirmed from the backend's user info, not from the screen.
        assertEquals("gym-ljubljana", runBlocking { fixture.cloudFunctions.getUserInfo() }.currentGym?.prisaVio?.id)
    }

    @Test
    fun `G3 a member's gym tab lists the gym's sessions by day`() {
        PlayServicesShadow.install(app)
        fixture.signUp()
        // The user joins through the backend directly, so this test does not depend on G2.
        runBlocking { fixture.cloudFunctions.postJoinGym("gym-ljubljana") }
        Robolectric.buildActivity(MainActivity::class.java).setup()

        compose.onNodeWithText("Gym").performClick()
        // Waits up to 10 000 ms for a session title to appear in the Compose tree after the tab
        // switch.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Morning boxing").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Fight Club Ljubljana").assertExists()
        compose.onNodeWithText("Upcoming").assertExists()

        // The app remembers the Gym tab across starts (and so across tests in one run): back to Home.
        compose.onNodeWithText("Home").performClick()
        idle(1000)
    }
}
