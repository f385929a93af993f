/*
 * Runs the whole app under Robolectric to check that a workout which the history screen loads from
 * the backend fixture is written to Health Connect. It expects exactly one exercise session titled
 * with the workout's name and a single heart-rate record holding all of its samples.
 */
package app.healthsync

import android.health.connect.internal.datatypes.ExerciseSessionRecordInternal
import android.health.connect.internal.datatypes.HeartRateRecordInternal
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import start.HealthConnectStandIn
import start.PlayServicesShadow
import start.idle
import start.openHistoryWith

/** Y5: the history the app loads goes to Health Connect: a finished workout is written as an exercise session with its heart rate. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class HealthConnectJobTest {
    /**
     * An empty compose rule starts no activity itself; it is handed to openHistoryWith, which
     * drives the screens.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val fixture = BackendFixture()

    /**
     * JUnit runs this after every test, including a failing one, so the fixture is always closed.
     */
    @After
    fun stop() = fixture.close()

    @Test
    fun `a finished workout is written to Health Connect`() {
        val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()
        PlayServicesShadow.install(app)
        // Only these three write permissions are granted; the session and heart-rate records
        // checked below fall under the first two.
        val healthConnect = HealthConnectStandIn.install(app, "android.permission.health.WRITE_EXERCISE",
            "android.permission.health.WRITE_HEART_RATE", "android.permission.health.WRITE_ACTIVE_CALORIES_BURNED")
        fixture.signUp()
        openHistoryWith(compose, "Bag burner")
        // The sync runs after the history loads, so the records are read only after idling.
        idle(1000)
        // Records arrive as the platform's internal record classes, so they are picked out by type
        // rather than by position.
        val sessions = healthConnect.records.filterIsInstance<ExerciseSessionRecordInternal>()
        assertEquals(listOf("Bag burner"), sessions.map { it.title })
        // The backend's heart-rate timeline of the workout: a reading every 10 s for three minutes.
        assertEquals(18, healthConnect.records.filterIsInstance<HeartRateRecordInternal>().single().samples.size)
    }
}
