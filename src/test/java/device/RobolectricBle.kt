/*
 * Makes a simulated BLE device reachable by the app under Robolectric. The test first grants the
 * Bluetooth permissions, enables the adapter and names the remote device at the simulated address.
 * A connection interceptor then runs when the app calls connectGatt: it registers the device's
 * services and notifying characteristics, wraps the app's callback so the device sees each write
 * first, and connects the device's notifier and disconnector to the main looper. Finally, a
 * BluetoothConnections singleton left over from another application is cleared by reflection, and
 * a connection for this device is created. All callbacks to the app are posted to the main looper,
 * so the test must run that looper (idle) for them to arrive.
 */
package device

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.bluetooth3.BluetoothConnections
import org.robolectric.Shadows.shadowOf

/**
 * Puts a simulated BLE device within reach of the app under Robolectric: the app's GATT client
 * that connects to its address is served its services, the device sees what the client writes,
 * and its notifications and reboots reach the client.
 */
object RobolectricBle {

    /**
     * Returns the BluetoothDevice the app will connect to. The simulated device's `notifier` and
     * `disconnector` are set only once the app connects.
     */
    fun install(context: Context, device: SimulatedBleDevice): BluetoothDevice {
        shadowOf(context.applicationContext as Application)
            .grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN)
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
        // Without an enabled adapter, the app would find Bluetooth switched off.
        shadowOf(adapter).setEnabled(true)
        // getRemoteDevice throws IllegalArgumentException if the address is not a valid Bluetooth
        // address.
        val bluetoothDevice = adapter.getRemoteDevice(device.address)
        shadowOf(bluetoothDevice).setName(device.name)
        // The interceptor runs for each GATT connection the app opens to this device, so a
        // reconnect registers the services again and replaces the notifier and disconnector.
        shadowOf(bluetoothDevice).setGattConnectionInterceptor { gatt ->
            val shadow = shadowOf(gatt)
            device.services.forEach { shadow.addDiscoverableService(it) }
            device.notifying().forEach { shadow.allowCharacteristicNotification(it) }
            // The app's own callback is saved before it is replaced, so every event can still
            // reach the app through it.
            val client = shadow.gattCallback
            shadow.setGattCallback(DeviceSideCallback(device, client))
            // Events are posted rather than called directly, so they reach the app on the main
            // thread, as real GATT events reach it asynchronously.
            val main = Handler(Looper.getMainLooper())
            device.notifier = { characteristic, value ->
                main.post { client.onCharacteristicChanged(gatt, characteristic, value) }
            }
            // A reboot drops the link a moment after the write that caused it.
            device.disconnector = { main.postDelayed({ shadow.notifyDisconnection(device.address) }, 100) }
            // The link comes up once connectGatt has returned, as with a real device.
            main.post { shadow.notifyConnection(device.address) }
        }
        // Each test is a new process for the app: a connection registry left by an earlier test's application goes.
        val instance = BluetoothConnections::class.java.getDeclaredField("instance").apply { isAccessible = true }
        // The registry is compared with the current application context by identity; only a
        // registry owned by another context is cleared, so one made by this test's application is
        // kept.
        instance.get(null)?.let { registry ->
            val owner = BluetoothConnections::class.java.getDeclaredField("context").apply { isAccessible = true }.get(registry)
            if (owner !== context.applicationContext) instance.set(null, null)
        }
        // The app keeps one connection per address: this device object is the one it connects.
        BluetoothConnections.getInstance(context).getConnection(bluetoothDevice)
        return bluetoothDevice
    }

    /**
     * Runs the main-looper tasks that are due now; the disconnection, posted 100 ms ahead, runs
     * only once the looper's clock has reached it.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Passes every GATT event on to the app, telling the device of each write first. */
    private class DeviceSideCallback(
        private val device: SimulatedBleDevice,
        private val client: BluetoothGattCallback,
    ) : BluetoothGattCallback() {
        // Connection changes, service discovery, reads, descriptor writes and MTU changes are
        // handed to the app unchanged.
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            client.onConnectionStateChange(gatt, status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = client.onServicesDiscovered(gatt, status)

        override fun onCharacteristicRead(
            gatt: BluetoothGatt,
            characteristic: BluetoothGattCharacteristic,
            value: ByteArray,
            status: Int,
        ) = client.onCharacteristicRead(gatt, characteristic, value, status)

        // The older read callback without a value is also forwarded, for clients that rely on it.
        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun onCharacteristicRead(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) =
            client.onCharacteristicRead(gatt, characteristic, status)

        @Suppress("DEPRECATION")
        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            // The device gets a copy of the written bytes, so later changes to the
            // characteristic's value cannot alter what it received. The device hears of the write
            // first, but anything it sends back goes through the posted notifier, so the app still
            // gets onCharacteristicWrite before that notification.
            device.onWrite(characteristic.uuid, characteristic.value.copyOf())
            client.onCharacteristicWrite(gatt, characteristic, status)
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            client.onDescriptorWrite(gatt, descriptor, status)

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) = client.onMtuChanged(gatt, mtu, status)
    }
}
