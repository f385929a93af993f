/*
 * Gives names to the UUIDs that BluetoothUuids returns. The named values are each read once, into
 * a top-level value, when the file's values are first initialized. The functions return either
 * those stored values or further BluetoothUuids entries that are looked up on each call.
 */
package app.bluetooth

import java.util.UUID

// Names of the UUIDs that BluetoothUuids builds: the standard services and characteristics of
// the Bluetooth SIG, then the punch sensor's own (its sensor service with the data, optional and
// switch characteristics).

val BT_SERVICE_DEVICE_INFORMATION: UUID = BluetoothUuids.getFirstUuid()
val BT_SERVICE_BATTERY: UUID = BluetoothUuids.getThirdUuid()
val BT_SERVICE_GENERIC_ACCESS: UUID = BluetoothUuids.getFourthUuid()
val BT_CHARACTERISTICS_BATTERY: UUID = BluetoothUuids.getEleventhUuid()
val BT_CHARACTERISTICS_DEVICE_NAME: UUID = BluetoothUuids.getTwelfthUuid()
val BT_CHARACTERISTICS_SYSTEM_ID: UUID = BluetoothUuids.getThirteenthUuid()
val BT_CHARACTERISTICS_MODEL_NUMBER: UUID = BluetoothUuids.getFourteenthUuid()
val BT_CHARACTERISTICS_SERIAL_NUMBER: UUID = BluetoothUuids.getFifteenthUuid()
val BT_CHARACTERISTICS_FIRMWARE_VERSION: UUID = BluetoothUuids.getSixteenthUuid()
val BT_CHARACTERISTICS_HARDWARE_REVISION: UUID = BluetoothUuids.getSeventeenthUuid()
val BT_CHARACTERISTICS_SOFTWARE_REVISION: UUID = BluetoothUuids.getEighteenthUuid()
val BT_CHARACTERISTICS_MANUFACTURER_NAME: UUID = BluetoothUuids.getNineteenthUuid()
/**
 * The standard heart-rate service and characteristic UUIDs.
 */
val standardBluetoothDeviceHrmServiceUuid: UUID = BluetoothUuids.getTwentiethUuid()
val standardBluetoothDeviceHrmCharacteristicUuid: UUID = BluetoothUuids.getTwentyFirstUuid()

/**
 * deviceInfoService and firmwareCharacteristic return the stored values, so repeated calls give
 * the same UUID objects.
 */
fun deviceInfoService(): UUID = BT_SERVICE_DEVICE_INFORMATION

fun firmwareCharacteristic(): UUID = BT_CHARACTERISTICS_FIRMWARE_VERSION

/**
 * The sensor service and its characteristics are fetched from BluetoothUuids on each call rather
 * than stored.
 */
fun sensorService(): UUID = BluetoothUuids.getSecondUuid()

fun dataCharacteristic(): UUID = BluetoothUuids.getFifthUuid()

fun optionalCharacteristic(): UUID = BluetoothUuids.getSixthUuid()
