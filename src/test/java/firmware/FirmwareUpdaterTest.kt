/*
 * Drives FirmwareUpdater directly against a simulated sensor over the Robolectric BLE layer.
 * update() installs the device, connects through a broker, wraps the image in a FirmwareFile, and
 * records every progress value and any thrown error. One test covers a sensor that reports the new
 * version after its reboot, and the other a sensor that keeps its old version.
 */
package firmware

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.bluetooth.SensorConnectionBroker
import app.bluetooth.SensorConnector
import app.resource.Resource
import app.resource.ResourceLiveData
import device.RobolectricBle
import device.SimulatedPunchSensor
import java.io.ByteArrayInputStream
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import si.garratia.impactwrap.bluetooth.data.Version
import si.garratia.impactwrap.bluetooth.firmware.FirmwareInfo

@RunWith(RobolectricTestRunner::class)
class FirmwareUpdaterTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Returns every progress value observed, in order, paired with the exception update threw, or
     * null if it returned normally.
     */
    private fun update(device: SimulatedPunchSensor, version: String, image: ByteArray): Pair<List<Resource<Unit>?>, Throwable?> {
        RobolectricBle.install(context, device)
        val broker = SensorConnectionBroker(SensorConnector(context, optionalDataEnabled = false))
        // The lambda builds a new stream on each call, so the image can be read from the start
        // more than once.
        val firmware = FirmwareFile(FirmwareInfo(Version.parse(version), emptyList()), image.size) {
            ByteArrayInputStream(image)
        }
        val progress = ResourceLiveData<Unit>()
        val statuses = mutableListOf<Resource<Unit>?>()
        // observeForever needs no lifecycle owner, so every value set during the run is captured;
        // each call builds its own LiveData.
        progress.observeForever { statuses.add(it) }
        var error: Throwable? = null
        // The coroutine runs on the main dispatcher, so it only advances while the loop below
        // idles the main looper.
        CoroutineScope(Dispatchers.Main).launch {
            try {
                FirmwareUpdater(context, broker).update(broker.connect(device.address), firmware, progress)
            } catch (e: Throwable) {
                error = e
            }
        }
        // Twenty steps of 200 ms move the paused looper's clock four seconds in all, running any
        // delays the update schedules in that window. The method returns whatever was recorded by
        // then, even if the update has not finished.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        return statuses to error
    }

    @Test
    fun imageIsWrittenInChunksAndTheRebootedSensorRunsIt() {
        // The bytes run from 0 to 49, so a reordered or dropped chunk shows up in the byte
        // comparison.
        val image = ByteArray(50) { it.toByte() }
        // versionOfImage gives 1.5.0, the same version update() targets below.
        val device = SimulatedPunchSensor("00:11:22:33:44:11", firmwareVersion = "1.4.0", versionOfImage = { "1.5.0" })

        val (statuses, error) = update(device, "1.5.0", image)

        assertNull(error)
        assertArrayEquals(image, device.installedImage)
        assertTrue(statuses.last() is Resource.Success)
        // Progress starts at 0 and ends with all 50 bytes sent.
        val progress = statuses.filterIsInstance<Resource.Loading<Unit>>().mapNotNull { it.progress }
        assertEquals(0f, progress.first())
        assertEquals(1f, progress.last())
        // Comparing the list with its sorted copy proves the progress values never decrease.
        assertEquals(progress.sorted(), progress)
    }

    @Test
    fun sensorThatKeepsItsOldFirmwareFailsTheUpdate() {
        // No versionOfImage is given here, so the sensor stays on 1.4.0 while the update targets
        // 1.5.0.
        val device = SimulatedPunchSensor("00:11:22:33:44:12", firmwareVersion = "1.4.0")

        val (_, error) = update(device, "1.5.0", ByteArray(30))

        assertTrue(error is IllegalStateException)
    }
}
