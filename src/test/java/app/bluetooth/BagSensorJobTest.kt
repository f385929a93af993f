/*
 * Runs the real workout service with the sensor installed by StartSensor. It checks that the bag's
 * sensor connects and reports its battery, and that the punches it sends both start the workout
 * and add to its hit count. A second test builds and destroys the service without binding it.
 */
package app.bluetooth

import androidx.test.core.app.ApplicationProvider
import app.workout.text.SensorProperties
import app.workout.text.TemplateMetaData
import app.workout3.WorkoutData
import app.workout3.WorkoutStatus
import coordination.WorkoutBinderApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import sensor.ConnectionState
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.usershared.data.EditProfileDataRequest
import si.garratia.impactwrap.usershared.data.UserBag
import si.garratia.impactwrap.workout.recording.WorkoutService
import start.PlayServicesShadow
import start.StartSensor
import start.idleUntil

/** B2: the bag's punch sensor connects to a workout (battery read) and its punch packets count as hits. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class BagSensorJobTest {
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @After
    fun stop() = fixture.close()

    @Test
    fun `the bag sensor connects and its punches count in the workout`() {
        PlayServicesShadow.install(app)
        // Robolectric plays no media: each workout sound lasts 1 s, as the start runner has it.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        StartSensor.install(app)
        fixture.signUp()
        // The user's bag carries the sensor (as bag set-up leaves it).
        runBlocking { fixture.cloudFunctions.postUserInfo(EditProfileDataRequest(bag = UserBag("Classic 30 kg", 100.0, 30.0, 35.0, macAddress = StartSensor.sensor.address))) }
        val intent = WorkoutService.createIntent(app, TemplateMetaData("tpl-hiit-rounds", null), SensorProperties(StartSensor.sensor.address, null))
        val binder = Robolectric.buildService(WorkoutService::class.java, intent).create().get().onBind(intent) as WorkoutBinderApi
        // Reads the current workout data by taking the first value of the binder's flow.
        fun data(): WorkoutData = runBlocking { binder.workoutData.first() }

        // Reading the data can fail before the service is ready, so a failure counts as not yet
        // connected.
        idleUntil { runCatching { data() }.getOrNull()?.impactSensorState?.connectionState == ConnectionState.CONNECTED }
        // Once connected, the battery level read from the sensor appears in the sensor state.
        assertEquals(0.85f, data().impactSensorState.batteryPercentage, 0.001f)

        // A punch starts the workout, five count as hits; the sensor punches on until each has happened
        // (a punch may come before the workout listens, or fall in the countdown).
        idleUntil { binder.workoutState.value == WorkoutStatus.IN_PROGRESS || StartSensor.punch(1).let { false } }
        // Same pattern for the count: the sensor punches until at least five impacts are recorded.
        idleUntil { data().impactCount >= 5 || StartSensor.punch(1).let { false } }
    }

    @Test
    fun `a workout closed before its service is bound stops without a crash`() {
        val intent = WorkoutService.createIntent(app, TemplateMetaData("tpl-hiit-rounds", null), SensorProperties(StartSensor.sensor.address, null))
        // Destroying the created but unbound service must finish without throwing. There is no
        // assertion beyond that.
        Robolectric.buildService(WorkoutService::class.java, intent).create().destroy()
    }
}
