/*
 * Starts the workout service twice for the same seed template and checks that a mute toggled in
 * the first workout carries over to the second. Each start builds the service with Robolectric,
 * binds to get a WorkoutBinderApi, idles, and only then starts the speech engine. workoutData is
 * read with first() under runBlocking, so each check sees the state at that moment.
 */
package speech

import androidx.test.core.app.ApplicationProvider
import app.workout.text.SensorProperties
import app.workout.text.TemplateMetaData
import app.workout3.WorkoutAction
import coordination.WorkoutBinderApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.workout.recording.WorkoutService
import start.DeviceSpeech
import start.PlayServicesShadow
import start.idle

/** R4: muting the workout sounds (the pause overlay's toggle) is kept, so the next workout starts muted. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class WorkoutSoundSettingsJobTest {
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @After
    fun stop() = fixture.close()

    private fun startWorkout(): WorkoutBinderApi {
        val intent = WorkoutService.createIntent(app, TemplateMetaData("tpl-hiit-rounds", null), SensorProperties(null, null))
        // onBind is called directly on the built service, and the binder it returns is used as the
        // WorkoutBinderApi.
        val binder = Robolectric.buildService(WorkoutService::class.java, intent).create().get().onBind(intent) as WorkoutBinderApi
        idle(2000)
        // Comes after the idle, because DeviceSpeech.start reports init only for the last engine
        // made.
        DeviceSpeech.start()
        idle(500)
        return binder
    }

    @Test
    fun `muted workout sounds stay muted in the next workout`() {
        PlayServicesShadow.install(app)
        fixture.signUp()
        val first = startWorkout()
        assertFalse(runBlocking { first.workoutData.first() }.areWorkoutSoundsMuted)

        // Actions reach the workout through the binder's send.
        first.send(WorkoutAction.ToggleMuteWorkoutSounds)
        idle(1000)
        assertTrue(runBlocking { first.workoutData.first() }.areWorkoutSoundsMuted)

        // A fresh service instance is built for the second workout.
        val next = startWorkout()
        assertTrue(runBlocking { next.workoutData.first() }.areWorkoutSoundsMuted)
    }
}
