/*
 * Prepares a Robolectric app so the start runner can drive two simulated BLE devices. install
 * grants the permissions, turns the adapter on and, when inReach is true, registers both devices
 * with RobolectricBle and queues one scan result for each. Each scan result is built from an
 * advertisement assembled in this object. punch and heartRate then act on the same two shared
 * devices and drain RobolectricBle after each action, so the app receives it before the next step.
 * install must run before either action.
 */
package start

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Context
import device.RobolectricBle
import device.SimulatedBleDevice
import device.SimulatedHeartRateMonitor
import device.SimulatedPunchSensor
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.robolectric.Shadows.shadowOf

/**
 * `-Dstart.sensor=true` for the start runner: the punch sensor and a heart-rate strap (stubs/device)
 * are switched on within reach (served by [RobolectricBle], advertising to the app's scans), and the
 * Bluetooth and location permissions are granted, as a device user grants them. Steps `punch:<n>`
 * (n hard punches) and `hr:<bpm>` (one heart-rate reading) act on them.
 */
object StartSensor {
    /**
     * One instance per device, shared by install and the later steps, so scans and actions always
     * reach the same device.
     */
    val sensor = SimulatedPunchSensor("00:11:22:33:44:55")
    val strap = SimulatedHeartRateMonitor("00:11:22:33:44:66")

    fun install(app: Application, inReach: Boolean = true) {
        // Granted up front, before any step can make the app scan or connect. The location
        // permissions are included alongside the newer Bluetooth ones.
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        val scanner = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // The shadow reports the adapter as enabled, as on a phone with Bluetooth on.
        shadowOf(scanner).setEnabled(true)
        // With inReach false, only the permissions and the enabled adapter are set up, and scans
        // find no device.
        if (inReach) for (device in listOf(sensor, strap)) {
            val bluetoothDevice = RobolectricBle.install(app, device)
            // Each device gets a queued result with RSSI -50 and the current nanoTime as its
            // timestamp. The record is parsed from raw bytes, so its fields are exactly what
            // ScanRecord decodes from the advertisement.
            shadowOf(scanner.bluetoothLeScanner).addScanResult(
                ScanResult(bluetoothDevice, ScanRecord.parseFromBytes(advertisement(device)), -50, System.nanoTime()),
            )
        }
    }

    /**
     * Each punch is one reading with 3500 on the first axis and 0 on the others. Idling after
     * every punch lets RobolectricBle deliver it before the next one is sent.
     */
    fun punch(count: Int) = repeat(count) { sensor.punch(Triple(3500, 0, 0)); RobolectricBle.idle() }

    /**
     * also returns the strap's result unchanged, after draining RobolectricBle.
     */
    fun heartRate(bpm: Int) = strap.heartRate(bpm).also { RobolectricBle.idle() }

    /** Switches the phone's Bluetooth on or off; the system broadcasts the adapter's new state. */
    fun bluetooth(app: Application, on: Boolean) {
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        if (on) adapter.enable() else adapter.disable()
        app.sendBroadcast(android.content.Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
            .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, if (on) android.bluetooth.BluetoothAdapter.STATE_ON else android.bluetooth.BluetoothAdapter.STATE_OFF))
    }

    /** Flags, the advertised 128-bit service UUID and the complete local name. */
    private fun advertisement(device: SimulatedBleDevice): ByteArray {
        val name = device.name.toByteArray(Charsets.UTF_8)
        // The size is 3 bytes of flags, 18 for the UUID structure (length 17, type 0x07, 16 UUID
        // bytes) and 2 header bytes plus the name. For example, a 4-byte name gives 27 bytes and a
        // length byte of 5. Little-endian order with the low long written first puts the UUID's
        // bytes in reverse, the order in which ScanRecord reads 128-bit UUIDs.
        return ByteBuffer.allocate(3 + 18 + 2 + name.size).order(ByteOrder.LITTLE_ENDIAN)
            .put(byteArrayOf(2, 0x01, 0x06))
            .put(byteArrayOf(17, 0x07)).putLong(device.advertisedService.leastSignificantBits)
            .putLong(device.advertisedService.mostSignificantBits)
            .put(byteArrayOf((1 + name.size).toByte(), 0x09)).put(name)
            .array()
    }
}
