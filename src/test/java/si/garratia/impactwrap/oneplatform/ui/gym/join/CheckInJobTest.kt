/*
 * Drives a whole check-in through the real app. A signed-up user who has joined a gym opens
 * MainActivity, taps the Gym tab and then Check in. The activity that tap starts is built by hand
 * from its intent. The test waits for eight bag rows, taps the third, and checks both the success
 * screen and the backend's record of the claim.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.join

import android.view.View
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.gym.session.WorkoutApi
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.main.MainActivity
import start.FusedLocationShadow
import start.PlayServicesShadow
import start.idle
import start.nextStarted
import start.tapText

/** G4: a member checks in to a session from the gym tab and gets a bag. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class, FusedLocationShadow::class])
class CheckInJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Each test gets a fresh fixture, which stop closes afterwards.
     */
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @After
    fun stop() = fixture.close()

    /**
     * Resolves the id by resource name at run time; the !! fails the test if root has no such
     * view.
     */
    private fun <T : View> view(root: View, name: String): T = root.findViewById(app.resources.getIdentifier(name, "id", app.packageName))!!

    @Test
    fun `checking in to a session claims a free bag`() {
        PlayServicesShadow.install(app)
        FusedLocationShadow.place(app, 46.05, 14.50)
        fixture.signUp()
        // Joining before the shell opens gives the Gym tab a gym with a session to check in to.
        runBlocking { fixture.cloudFunctions.postJoinGym("gym-ljubljana") }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        compose.onNodeWithText("Gym").performClick()
        // The sessions load asynchronously, so the test waits up to ten seconds for the button.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Check in").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Check in").performClick()

        // Robolectric only records started intents, so the check-in screen is built from the
        // intent MainActivity started last.
        val checkIn = Robolectric.buildActivity(DalveRelSessionActivity::class.java, nextStarted(main)).setup().get()
        val bags = view<RecyclerView>(checkIn.window.decorView, "recyclerView")
        // Up to 100 rounds of 100 ms idling (about ten seconds), which stop idling once eight rows
        // are laid out.
        repeat(100) { if (bags.childCount < 8) idle(100) }
        assertEquals(8, bags.childCount)
        // Child index 2 is the third row, so the claim is for bag 3, which the assertions below
        // expect.
        view<View>(bags.getChildAt(2), "contentLayout").performClick()
        val id = app.resources.getIdentifier("feed_counter", "id", app.packageName)
        // feed_counter exists only on the success screen, so the loop idles until the claim's
        // result has replaced the list.
        repeat(100) { if (checkIn.findViewById<View>(id) == null) idle(100) }
        // The success screen names the bag the backend gave, and the backend holds the claim.
        assertEquals("Bag 3", view<TextView>(checkIn.window.decorView, "feed_counter").text.toString())
        // Reads the session straight from the backend to confirm that the claim was stored and not
        // only shown.
        val session = runBlocking { fixture.serviceFactory.create(WorkoutApi::class.java) {}.checkSessionStatus("checkin-lj-morning") }
        assertEquals(3, session.checkinData?.yourSpot?.bagNumber)
        // Its button says what it does, and closes the screen.
        tapText(checkIn.window.decorView, "Close")
        assertTrue(checkIn.isFinishing)

        // The app remembers the Gym tab across starts (and so across tests in one run): back to Home.
        compose.onNodeWithText("Home").performClick()
        idle(1000)
    }
}
