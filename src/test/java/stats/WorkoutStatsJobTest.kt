/*
 * Runs the app's Compose UI under Robolectric against a BackendFixture. It installs
 * PlayServicesShadow, signs up a user, opens the history showing a workout named "Bag burner",
 * then opens that workout and waits for its details. The fixture is closed after each test. The
 * checks count the stat nodes and look for the two values that the summary yields.
 */
package stats

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import network.BackendFixture
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import start.PlayServicesShadow
import start.openHistoryWith

/** Y6: a workout's details list the stats built from its summary (its 90 punches as "Repetitions 90", one round: "Rounds 1"). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class WorkoutStatsJobTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val fixture = BackendFixture()

    @After
    fun stop() = fixture.close()

    @Test
    fun `a workout's details show its summary stats`() {
        PlayServicesShadow.install(ApplicationProvider.getApplicationContext<ImpactWrapApplication>())
        fixture.signUp()
        openHistoryWith(compose, "Bag burner")
        compose.onNodeWithText("Bag burner").performClick()
        // The details appear only after later work, so the test polls the semantics tree for up to
        // 10 s for the Rounds label before asserting.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Rounds").fetchSemanticsNodes().isNotEmpty() }

        // Exactly two nodes carry this description, so no other stat is shown.
        compose.onAllNodesWithContentDescription("Workout stat").assertCountEquals(2)
        compose.onNodeWithText("90").assertExists()
        // onNodeWithText expects a single match, so this also fails if "1" shows up more than
        // once.
        compose.onNodeWithText("1").assertExists()
    }
}
