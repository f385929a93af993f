package stats

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import network.BackendFixture
import org.junit.After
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

/** Y6: a workout's details list the stats built from its summary (one round: "Rounds 1"). */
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
        StartWorkout.upload("Bag burner")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        compose.onNodeWithText("History").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Bag burner").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Bag burner").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Rounds").fetchSemanticsNodes().isNotEmpty() }

        compose.onNodeWithContentDescription("Workout stat").assertExists()
        compose.onNodeWithText("1").assertExists()
    }
}
