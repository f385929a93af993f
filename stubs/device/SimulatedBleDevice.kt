// Stand-in for the BLE devices the app talks to (the punch sensor on the bag and a heart-rate
// monitor): their GATT side, for the tests and the start runner, which have no radio. A harness
// (for Robolectric: its ShadowBluetoothGatt) serves these services to the app's GATT client and
// passes the notifications on.
package device

import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import java.util.UUID

/**
 * A BLE peripheral: its address, its advertised name, its GATT services with their current
 * values, and the notifications it sends while connected.
 */
abstract class SimulatedBleDevice(val address: String, val name: String) {

    /** Gets each notification the device sends; set by the harness that connects it. */
    var notifier: ((BluetoothGattCharacteristic, ByteArray) -> Unit)? = null

    /** Drops the link from the device's side (a reboot); set by the harness that connects it. */
    var disconnector: (() -> Unit)? = null

    /** Told of each value the connected client writes to a characteristic. */
    open fun onWrite(uuid: UUID, value: ByteArray) {}

    /** The services the device offers, built once. */
    val services: List<BluetoothGattService> by lazy { buildServices() }

    /** The service UUID the device advertises (what a scan filters on). */
    abstract val advertisedService: UUID

    protected abstract fun buildServices(): List<BluetoothGattService>

    fun characteristic(uuid: UUID): BluetoothGattCharacteristic? =
        services.firstNotNullOfOrNull { it.getCharacteristic(uuid) }

    /** The characteristics whose changes the device notifies. */
    fun notifying(): List<BluetoothGattCharacteristic> = services.flatMap { it.characteristics }
        .filter { it.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0 }

    /** Sets the value of a characteristic and notifies it when the device notifies it. */
    @Suppress("DEPRECATION")
    protected fun update(uuid: UUID, value: ByteArray) {
        val characteristic = characteristic(uuid) ?: return
        characteristic.value = value
        // This stub sends the notification whenever a notifier is set and never checks the client
        // configuration descriptor, while a real peripheral notifies only after the client has
        // written the enable value to that descriptor.
        if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY != 0) {
            notifier?.invoke(characteristic, value.copyOf())
        }
    }

    protected fun service(uuid: UUID, vararg characteristics: BluetoothGattCharacteristic) =
        BluetoothGattService(uuid, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
            characteristics.forEach { addCharacteristic(it) }
        }

    @Suppress("DEPRECATION")
    protected fun readable(uuid: UUID, value: ByteArray) =
        BluetoothGattCharacteristic(
            uuid,
            BluetoothGattCharacteristic.PROPERTY_READ,
            BluetoothGattCharacteristic.PERMISSION_READ,
        ).apply { this.value = value }

    protected fun readable(uuid: UUID, text: String) = readable(uuid, text.toByteArray(Charsets.UTF_8))

    @Suppress("DEPRECATION")
    protected fun writable(uuid: UUID, value: ByteArray) =
        BluetoothGattCharacteristic(
            uuid,
            BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_WRITE or
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
            BluetoothGattCharacteristic.PERMISSION_READ or BluetoothGattCharacteristic.PERMISSION_WRITE,
        ).apply { this.value = value }

    @Suppress("DEPRECATION")
    protected fun notifyingReadable(uuid: UUID, value: ByteArray) =
        BluetoothGattCharacteristic(
            uuid,
            BluetoothGattCharacteristic.PROPERTY_READ or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
            BluetoothGattCharacteristic.PERMISSION_READ,
        ).apply {
            this.value = value
            // The descriptor is added without a value; on a real device this client configuration
            // descriptor holds two bytes that read 0 (notifications off) until the client enables
            // them.
            addDescriptor(
                BluetoothGattDescriptor(
                    CLIENT_CONFIGURATION,
                    BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE,
                )
            )
        }

    companion object {
        val CLIENT_CONFIGURATION: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /** The full UUID of a standard 16-bit Bluetooth UUID. */
        fun standard(shortUuid: Int): UUID =
            UUID.fromString("0000%04x-0000-1000-8000-00805f9b34fb".format(shortUuid))

        val DEVICE_INFORMATION: UUID = standard(0x180A)
        val BATTERY_SERVICE: UUID = standard(0x180F)
        val GENERIC_ACCESS: UUID = standard(0x1800)
        val BATTERY_LEVEL: UUID = standard(0x2A19)
        val DEVICE_NAME: UUID = standard(0x2A00)
        val SYSTEM_ID: UUID = standard(0x2A23)
        val MODEL_NUMBER: UUID = standard(0x2A24)
        val SERIAL_NUMBER: UUID = standard(0x2A25)
        val FIRMWARE_REVISION: UUID = standard(0x2A26)
        val HARDWARE_REVISION: UUID = standard(0x2A27)
        val SOFTWARE_REVISION: UUID = standard(0x2A28)
        val MANUFACTURER_NAME: UUID = standard(0x2A29)
    }
}
