/*
 * Names the sensor UUIDs by their role for the status and firmware-update code. Each value is read
 * once from BluetoothUuids when these top-level values are first used.
 */
package si.garratia.impactwrap.bluetooth

import app.bluetooth.BluetoothUuids
import java.util.UUID

// The punch sensor's status characteristic (on its sensor service, the one the on/off switch
// uses) and its firmware-update service with the control and data characteristics.

val STATUS_SERVICE_UUID: UUID = BluetoothUuids.switchService()
val STATUS_CHARACTERISTIC_UUID: UUID = BluetoothUuids.switchCharacteristic()
val FIRMWARE_SERVICE_UUID: UUID = BluetoothUuids.getEighthUuid()
val CONTROL_CHARACTERISTIC_UUID: UUID = BluetoothUuids.getNinthUuid()
val DATA_CHARACTERISTIC_UUID: UUID = BluetoothUuids.getTenthUuid()
