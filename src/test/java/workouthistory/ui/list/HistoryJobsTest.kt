package workouthistory.ui.list

import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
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
import si.garratia.impactwrap.oneplatform.ui.main.hr.HeartRateExplanationActivity
import start.PlayServicesShadow
import start.findByText
import start.idle
import start.nextStarted
import start.openHistoryWith

/** The history tab as the app runs it, for a signed-up user whose workout reached the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class HistoryJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    private fun historyTab(): MainActivity {
        PlayServicesShadow.install(app)
        fixture.signUp()
        return openHistoryWith(compose, "Bag burner")
    }

    @Test
    fun `Y1 Y2 an uploaded workout is listed and its details rename it`() {
        historyTab()
        compose.onNodeWithText("03:00").assertExists()
        compose.onNodeWithText("Bag burner").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Delete workout").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("edit title").performClick()
        compose.onNode(hasSetTextAction()).performTextReplacement("Heavy bag")
        // The button sits below the fold: its click action, as a tap after scrolling would run it.
        compose.onNodeWithText("Save").performSemanticsAction(SemanticsActions.OnClick)

        // Edit mode ends only after the backend took the new name.
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription("edit title").fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodesWithText("Heavy bag").fetchSemanticsNodes().isNotEmpty())
    }

    @Test
    fun `Y1 a new user's empty history says there are no workouts yet`() {
        PlayServicesShadow.install(app)
        fixture.signUp()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithText("History").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("No workouts yet").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun `P4 the workout's heart-rate chart explains its zones`() {
        val main = historyTab()
        compose.onNodeWithText("Bag burner").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Heart rate").fetchSemanticsNodes().isNotEmpty() }
        // The heart-rate card comes first; its icon opens the explanation of the workout's zones.
        // The score card's value line shows the workout's score (90 punches of 40 to 69, a tenth of their sum).
        assertTrue(findByText(main.window.decorView, "491") != null)
        main.findViewById<View>(app.resources.getIdentifier("chartIcon", "id", app.packageName))!!.performClick()
        val explanation = Robolectric.buildActivity(HeartRateExplanationActivity::class.java, nextStarted(main)).setup().get()
        idle(500)
        fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)
        val zones = explanation.findViewById<RecyclerView>(id("recyclerView"))!!
        // Each zone's name beside its bounds, in percent of the maximum heart rate.
        val rows = (0 until zones.childCount).map { zones.getChildAt(it) }
            .associate { it.findViewById<TextView>(id("statLabelId"))!!.text.toString() to it.findViewById<TextView>(id("statValueId"))!!.text.toString() }
        assertEquals(5, rows.size)
        assertEquals("90-100%", rows["Zone 5: Maximum"])
    }
}
