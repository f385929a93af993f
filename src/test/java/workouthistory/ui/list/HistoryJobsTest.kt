package workouthistory.ui.list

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
import androidx.test.core.app.ApplicationProvider
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.oneplatform.ui.main.MainActivity
import start.PlayServicesShadow
import start.StartWorkout

/** The history tab as the app runs it, for a signed-up user whose workout reached the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class HistoryJobsTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    private fun historyTab() {
        PlayServicesShadow.install(ApplicationProvider.getApplicationContext<ImpactWrapApplication>())
        fixture.signUp()
        StartWorkout.upload("Bag burner")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithText("History").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Bag burner").fetchSemanticsNodes().isNotEmpty() }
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
}
