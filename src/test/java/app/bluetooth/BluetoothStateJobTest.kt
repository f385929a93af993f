package app.bluetooth

import androidx.test.core.app.ApplicationProvider
import app.workout.text.SensorProperties
import app.workout.text.TemplateMetaData
import coordination.WorkoutBinderApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sensor.ConnectionState
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.usershared.data.EditProfileDataRequest
import si.garratia.impactwrap.usershared.data.UserBag
import si.garratia.impactwrap.workout.recording.WorkoutService
import start.PlayServicesShadow
import start.StartSensor
import start.idleUntil

/** B6: switching the phone's Bluetooth off drops the workout's bag sensor (connecting again); switching it on reconnects it. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class BluetoothStateJobTest {
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @After
    fun stop() = fixture.close()

    @Test
    fun `the bag sensor follows the Bluetooth switch`() {
        PlayServicesShadow.install(app)
        StartSensor.install(app)
        fixture.signUp()
        runBlocking { fixture.cloudFunctions.postUserInfo(EditProfileDataRequest(bag = UserBag("Classic 30 kg", 100.0, 30.0, 35.0, macAddress = StartSensor.sensor.address))) }
        val intent = WorkoutService.createIntent(app, TemplateMetaData("tpl-hiit-rounds", null), SensorProperties(StartSensor.sensor.address, null))
        val binder = Robolectric.buildService(WorkoutService::class.java, intent).create().get().onBind(intent) as WorkoutBinderApi
        fun state() = runCatching { runBlocking { binder.workoutData.first() } }.getOrNull()?.impactSensorState?.connectionState
        idleUntil { state() == ConnectionState.CONNECTED }

        StartSensor.bluetooth(app, on = false)
        idleUntil { state() == ConnectionState.CONNECTING }

        StartSensor.bluetooth(app, on = true)
        idleUntil { state() == ConnectionState.CONNECTED }
    }
}
