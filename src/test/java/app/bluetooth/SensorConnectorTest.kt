/*
 * Connects to simulated BLE devices under Robolectric and checks what the connectors and the
 * switch report back. Each test installs a simulated device with RobolectricBle and connects
 * through the await helper. It then attaches an observer, idles so the subscription takes effect,
 * drives the device and idles again before asserting. The order matters, because the lists only
 * record what arrives after their observer is attached.
 */
package app.bluetooth

import android.content.Context
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import app.error.AppException
import app.resource.Resource
import device.RobolectricBle
import device.SimulatedHeartRateMonitor
import device.SimulatedPunchSensor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sensor.SensorReading
import si.garratia.impactwrap.bluetooth.data.Version
import start.StartSensor

@RunWith(RobolectricTestRunner::class)
class SensorConnectorTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Launches block on the main dispatcher, gives the simulated stack five rounds of
     * RobolectricBle.idle and returns whatever the block finished with. runCatching turns a thrown
     * exception into a failed Result that a test can inspect. A block still unfinished after the
     * five rounds ends the test with "still waiting".
     */
    private fun <T> await(block: suspend () -> T): Result<T> {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
        repeat(5) { RobolectricBle.idle() }
        return result ?: error("still waiting")
    }

    @Test
    fun punchSensorConnectsWithItsFirmwareAndDeliversPunches() {
        val device = SimulatedPunchSensor("00:11:22:33:44:01", firmwareVersion = "1.4.2")
        RobolectricBle.install(context, device)

        // connect only finishes inside await's idle rounds, and getOrThrow rethrows any connection
        // failure as the test's failure.
        val sensor = await { SensorConnector(context, optionalDataEnabled = false).connect(device.address) }
            .getOrThrow()

        // The simulated device's firmware string "1.4.2" must come back parsed into an equal
        // Version.
        assertEquals(Version.parse("1.4.2"), sensor.firmwareVersion)
        assertTrue(sensor.isConnected())

        val readings = mutableListOf<Resource<SensorReading>?>()
        val observer = Observer<Resource<SensorReading>?> { readings.add(it) }
        sensor.valueData.observeForever(observer)
        RobolectricBle.idle()
        // The idle before the punch puts the subscription in place; the idle after it delivers the
        // punch notification.
        device.punch(Triple(3500, 0, 0))
        RobolectricBle.idle()

        // single() also fails if the observer saw anything else, such as an extra null or Loading
        // emission, so one punch must yield exactly one Success carrying 3500 on x.
        val reading = (readings.single() as Resource.Success).data
        assertEquals(3500.0, reading.readingAtMax.x, 0.0)
        sensor.valueData.removeObserver(observer)
    }

    @Test
    fun batteryLevelIsReadAsAFraction() {
        val device = SimulatedPunchSensor("00:11:22:33:44:02", batteryLevel = 40)
        RobolectricBle.install(context, device)
        val sensor = await { SensorConnector(context, optionalDataEnabled = false).connect(device.address) }
            .getOrThrow()

        val levels = mutableListOf<Float?>()
        sensor.batteryLiveData.observeForever { levels.add(it) }
        RobolectricBle.idle()

        // The device reports 40, read as 40 / 100 = 0.4; last() is taken because earlier emissions
        // may come before the read value.
        assertEquals(0.4f, levels.last()!!, 0.001f)
    }

    @Test
    fun invalidAddressIsRejected() {
        val result = await { SensorConnector(context, optionalDataEnabled = false).connect("not a mac") }
        // runCatching in await keeps the rejection as a failed Result instead of letting it escape
        // the test.
        assertTrue(result.exceptionOrNull() is AppException)
    }

    @Test
    fun switchTurnsMeasuringOff() {
        val device = SimulatedPunchSensor("00:11:22:33:44:03")
        RobolectricBle.install(context, device)
        val sensor = await { SensorConnector(context, optionalDataEnabled = false).connect(device.address) }
            .getOrThrow()
        val switch = BluetoothSwitch(context)

        // setEnabled(false) must reach the simulated device, whose isOn is then false, and
        // isEnabled must read the same state back.
        await { switch.setEnabled(sensor, false) }.getOrThrow()

        assertFalse(device.isOn)
        assertFalse(await { switch.isEnabled(sensor) }.getOrThrow())
    }

    @Test
    fun heartRateMonitorReportsItsDeviceInfoAndHeartRate() {
        val device = SimulatedHeartRateMonitor("00:11:22:33:44:04")
        RobolectricBle.install(context, device)

        val sensor = await { BluetoothDeviceClient(context).connect(device.address) }.getOrThrow()

        assertEquals("Polar", sensor.deviceInfo.manufacturerName)
        assertEquals("H10", sensor.deviceInfo.modelNumber)
        assertEquals("HRM Strap", sensor.deviceInfo.deviceName)

        val rates = mutableListOf<Int?>()
        // Anything other than a Success is recorded as null and dropped by filterNotNull, so only
        // delivered rates are compared.
        sensor.liveData.observeForever { rates.add((it as? Resource.Success)?.data) }
        RobolectricBle.idle()
        device.heartRate(72)
        RobolectricBle.idle()
        device.heartRate(300)
        RobolectricBle.idle()

        // 300 comes through unchanged next to 72, so the client passes the value on as the device
        // sent it.
        assertEquals(listOf(72, 300), rates.filterNotNull())
    }

    @Test
    fun aSensorReleasedWhileStillConnectingIsLetGo() {
        // With the start sensor out of reach the connection cannot complete, so the disconnect
        // below lands while connect is still in progress.
        StartSensor.install(ApplicationProvider.getApplicationContext(), inReach = false)
        val broker = SensorConnectionBroker(SensorConnector(context, optionalDataEnabled = false))
        val connecting = CoroutineScope(Dispatchers.Main).launch { broker.connect(StartSensor.sensor.address).collect() }
        repeat(5) { RobolectricBle.idle() }

        // The test passes if disconnecting mid-connection and then cancelling the collecting job
        // throw nothing.
        broker.disconnect(StartSensor.sensor.address)
        connecting.cancel()
    }
}
