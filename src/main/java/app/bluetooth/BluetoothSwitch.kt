/*
 * Turns a sensor's switch on or off and reads it back through one GATT characteristic. Each call
 * builds a fresh gatt helper from the context and prepares a read or write action. It then passes
 * the action to awaitConnect with the sensor's device, and any unsuccessful result is thrown as
 * GattOperationException.
 */
package app.bluetooth

import android.content.Context
import app.ble.awaitConnect
import app.error.GattOperationException
import app.gatt.BluetoothGatt
import app.payload.BytePayload

class BluetoothSwitch(
    private val context: Context,
) : DeviceSwitch {

    override suspend fun setEnabled(sensor: BleSensor, enabled: Boolean) {
        val gatt = BluetoothGatt.from(context)
        val action = gatt.write(
            BluetoothUuids.switchService(),
            BluetoothUuids.switchCharacteristic(),
            BytePayload(
                byteArrayOf(if (enabled) 1 else 0),
            ),
        )

        val result = awaitConnect(action = action, device = sensor.device)
        if (!result.isSuccessful()) {
            throw GattOperationException()
        }
    }

    override suspend fun isEnabled(sensor: BleSensor): Boolean {
        val gatt = BluetoothGatt.from(context)
        val action = gatt.read(
            BluetoothUuids.switchService(),
            BluetoothUuids.switchCharacteristic(),
        )

        val result = awaitConnect(action = action, device = sensor.device)
        if (!result.isSuccessful()) {
            throw GattOperationException()
        }

        val characteristic = result.value(BluetoothUuids.switchCharacteristic())
        // Only the first byte is checked, and any value other than 1, such as 0 or 2, reads as
        // disabled.
        val rawValue = characteristic.bytes()[0]
        return rawValue == 1.toByte()
    }
}
