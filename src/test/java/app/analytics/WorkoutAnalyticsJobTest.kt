/*
 * Drives the real workout service through its binder from idle to started to cancelled. It checks
 * that each step logs an analytics event carrying the template id. Logged events land in
 * AnalyticsShadow's event list, which the test reads back.
 */
package app.analytics

import androidx.test.core.app.ApplicationProvider
import app.workout.text.SensorProperties
import app.workout.text.TemplateMetaData
import app.workout3.WorkoutAction
import app.workout3.WorkoutStatus
import coordination.WorkoutBinderApi
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.workout.recording.WorkoutService
import start.AnalyticsShadow
import start.PlayServicesShadow
import start.idleUntil

/** R8: a workout's start and discard reach Firebase Analytics with the workout's parameters. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class, AnalyticsShadow::class])
class WorkoutAnalyticsJobTest {
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @After
    fun stop() = fixture.close()

    /**
     * Returns the parameters of the most recent event with this name, or null until one has been
     * logged.
     */
    private fun event(name: String) = AnalyticsShadow.events.lastOrNull { it.first == name }?.second

    @Test
    fun `starting and discarding a workout is logged with the workout`() {
        PlayServicesShadow.install(app)
        // Every media file reports one second of length, so the workout's timed sounds can finish
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        fixture.signUp()
        val intent = WorkoutService.createIntent(app, TemplateMetaData("tpl-hiit-rounds", null), SensorProperties(null, null))
        // The service is created directly and bound in-process. Its binder is the only handle the
        // test uses to send actions and read state.
        val binder = Robolectric.buildService(WorkoutService::class.java, intent).create().get().onBind(intent) as WorkoutBinderApi
        // Reading the binder's state may throw right after binding, so a failure counts as not
        // ready while the looper is idled.
        idleUntil { runCatching { binder.workoutState.value == WorkoutStatus.WAITING_TO_START }.getOrDefault(false) }

        binder.send(WorkoutAction.Start)
        // Logging may happen after send returns, hence the wait before the event is read.
        idleUntil { event("start_workout") != null }
        assertEquals("tpl-hiit-rounds", event("start_workout")!!.getString("template_id"))

        binder.send(WorkoutAction.CancelRecording)
        idleUntil { event("discard_workout") != null }
        assertEquals("tpl-hiit-rounds", event("discard_workout")!!.getString("template_id"))
    }
}
