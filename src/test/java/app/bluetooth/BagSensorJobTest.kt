package app.bluetooth

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.workout.text.SensorProperties
import app.workout.text.TemplateMetaData
import app.workout3.WorkoutData
import app.workout3.WorkoutStatus
import coordination.WorkoutBinderApi
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import sensor.ConnectionState
import si.garratia.impactwrap.usershared.data.EditProfileDataRequest
import si.garratia.impactwrap.usershared.data.UserBag
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.workout.recording.WorkoutService
import start.PlayServicesShadow
import start.StartSensor

/** B2: the bag's punch sensor connects to a workout (battery read) and its punch packets count as hits. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class BagSensorJobTest {
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @After
    fun stop() = fixture.close()

    /** Idles the main looper, the clock going on 50 ms a round, until [condition] holds. */
    private fun idleUntil(condition: () -> Boolean) {
        repeat(400) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(50))
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        error("condition not met")
    }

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
        fun data(): WorkoutData = runBlocking { binder.workoutData.first() }

        idleUntil { runCatching { data() }.getOrNull()?.impactSensorState?.connectionState == ConnectionState.CONNECTED }
        assertEquals(0.85f, data().impactSensorState.batteryPercentage, 0.001f)

        StartSensor.punch(1)
        idleUntil { binder.workoutState.value == WorkoutStatus.IN_PROGRESS }
        // The sensor punches on until five have counted as hits (the workout may still be counting down).
        idleUntil { data().impactCount >= 5 || StartSensor.punch(1).let { false } }
    }
}
