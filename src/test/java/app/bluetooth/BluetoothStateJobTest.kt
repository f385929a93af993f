/*
 * Opens the real workout screen, which binds the app's workout service, and toggles the phone's
 * Bluetooth through StartSensor while the countdown runs. Progress is read from two places: the
 * classic countdown text view, and text found in the screen's Compose trees.
 */
package app.bluetooth

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.BackendFixture
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication
import si.garratia.impactwrap.usershared.data.EditProfileDataRequest
import si.garratia.impactwrap.usershared.data.UserBag
import si.garratia.impactwrap.workout.recording.ui.main.WorkoutActivity
import start.PlayServicesShadow
import start.StartSensor
import start.composeRoots
import start.findText
import start.idleUntil

/**
 * B6: switching the phone's Bluetooth off during the workout's countdown drops the bag sensor, and the
 * workout goes back to the ready screen to wait for it; switched on, the sensor reconnects and the countdown is back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadow::class])
class BluetoothStateJobTest {
    private val fixture = BackendFixture()
    private val app = ApplicationProvider.getApplicationContext<ImpactWrapApplication>()

    @After
    fun stop() {
        fixture.close()
        // The bind-real-services property is global to the JVM, so it is cleared even when the
        // test fails midway.
        System.clearProperty("robolectric.bindRealServices")
    }

    @Test
    fun `the workout waits for the bag sensor while Bluetooth is off`() {
        PlayServicesShadow.install(app)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        StartSensor.install(app)
        // The workout screen binds the app's WorkoutService, as on a device (the start runner does the same).
        System.setProperty("robolectric.bindRealServices", "true")
        fixture.signUp()
        // The user's bag carries the sensor (as bag set-up leaves it).
        runBlocking { fixture.cloudFunctions.postUserInfo(EditProfileDataRequest(bag = UserBag("Classic 30 kg", 100.0, 30.0, 35.0, macAddress = StartSensor.sensor.address))) }
        // Setup drives the activity through its lifecycle to resumed. The extra names the workout
        // template to run.
        val workout = Robolectric.buildActivity(WorkoutActivity::class.java,
            Intent(app, WorkoutActivity::class.java).putExtra("ExtraWorkoutId", "tpl-hiit-rounds")).setup().get()
        // The view id is looked up by name at run time. Null means the countdown view is not in
        // the layout at that moment.
        fun countdown() = workout.findViewById<TextView>(app.resources.getIdentifier("countdownText", "id", app.packageName))?.text
        // True when any Compose root on the window holds a node with this text.
        fun shown(text: String) = composeRoots(workout.window.decorView).any { findText(it.semanticsOwner.unmergedRootSemanticsNode, text) != null }
        // The countdown reading 03 shows that the sensor is connected and counting down has begun.
        idleUntil { countdown() == "03" }

        StartSensor.bluetooth(app, on = false)
        idleUntil { shown("Connect the sensor to start") }

        StartSensor.bluetooth(app, on = true)
        // After Bluetooth returns, the countdown shows 03 again, so the sensor has reconnected
        // without the screen being reopened.
        idleUntil { countdown() == "03" }
    }
}
