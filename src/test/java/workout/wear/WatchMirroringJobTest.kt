/*
 * Creates and binds the recording WorkoutService for the "tpl-hiit-rounds" template while a
 * WatchDataLayer client records every message sent to the watch. It then checks three things in
 * order. First, the watch has been told to open a home workout and the last state it got is
 * WAITING_TO_START. Second, a "Start" workoutEvent sent from the watch moves the state through
 * COUNTDOWN and produces a countdown message. Third, a heart rate of 128.0 sent on "/hrm" appears
 * as 128 in the binder's workoutData.
 */
package workout.wear

import androidx.test.core.app.ApplicationProvider
import coordination.WorkoutBinderApi
import device.WatchDataLayer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.workout.recording.WorkoutService
import start.PlayServicesShadow
import start.idle
import app.workout.text.TemplateMetaData
import app.workout.text.SensorProperties

/** R7: the recording service mirrors the workout to a paired watch and takes the watch's commands and heart rate. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class, WatchDataLayer::class])
class WatchMirroringJobTest {
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @After
    fun stop() = fixture.close()

    @Test
    fun `the watch gets the workout's state, starts it and sends its heart rate`() {
        PlayServicesShadow.install(app)
        // The same client serves as `watch` for the asserts and is set as WatchDataLayer.client
        // before the fixture signs up and before the service is created.
        val watch = WatchDataLayer.Client(app).also { WatchDataLayer.client = it }
        fixture.signUp()
        val intent = WorkoutService.createIntent(app, TemplateMetaData("tpl-hiit-rounds", null), SensorProperties(null, null))
        // Only onCreate and onBind run here; onStartCommand is never called. The cast throws if
        // onBind returns something that is not a WorkoutBinderApi.
        val binder = Robolectric.buildService(WorkoutService::class.java, intent).create().get().onBind(intent) as WorkoutBinderApi
        idle(3000)
        // A local function rather than a value, so each call re-reads `received` and includes the
        // messages that arrived since the last call.
        fun states() = watch.received.filter { it.first == "/workoutState" }.map { it.second.getString("workoutState") }
        assertTrue(watch.received.any { it.first == "/openHomeWorkout" })
        // last() throws if no "/workoutState" message has arrived yet, which fails the test as
        // surely as a wrong state.
        assertEquals("WAITING_TO_START", states().last())

        watch.send("/workoutEvent") { putString("workoutEvent", "Start") }
        idle(1000)
        // The full state list is passed as the failure message. COUNTDOWN may sit anywhere in the
        // sequence; it does not have to be the last state.
        assertTrue(states().toString(), "COUNTDOWN" in states())
        assertTrue(watch.received.any { it.first == "/workoutCountDown" })

        // The heart rate is sent as a Double, and the assert below expects the Int 128 in
        // heartRateData.hrValue. A null heartRateData fails that assert.
        watch.send("/hrm") { putDouble("hr", 128.0) }
        idle(500)
        // first() suspends until the flow gives a value, and only that value is checked. It must
        // therefore already carry the heart rate when it is read.
        assertEquals(128, runBlocking { binder.workoutData.first() }.heartRateData?.hrValue)
    }
}
