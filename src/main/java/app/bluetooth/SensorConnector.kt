/*
 * Finds and connects to a Bluetooth sensor, producing a ConnectedSensor2 that bundles the
 * connection manager, the subscribed data, optional and battery characteristics, and the firmware
 * version. createStateLiveData runs a scan filtered by the sensor service. connect validates the
 * MAC, resolves the device through the system adapter, starts the connection and waits for it,
 * reads the firmware, then subscribes in order. A failure after the connection has started stops
 * the manager and rethrows.
 */
package app.bluetooth

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.lifecycle.LiveData
import app.ble.Ble
import app.ble.CharacteristicSubscription
import app.ble.GattReader
import app.ble.ScanResultsViewModel
import app.ble.awaitConnect
import app.ble.connect
import app.error.AppException
import app.error.LargeDefaultConfig
import si.garratia.impactwrap.bluetooth.data.Version

/**
 * Bluetooth Sensor manager for searching and connecting to HRM Strap BT device.
 *
 * @constructor Creates Sensor manager with provided context and bluetooth settings
 * @param context Application context
 */
class SensorConnector(
    private val context: Context,
    private val optionalDataEnabled: Boolean
) : BluetoothSensorManager {

    /**
     * Scan results are limited to devices advertising sensorService(), so unrelated devices never
     * reach the returned live data.
     */
    override fun createStateLiveData(): LiveData<ScanResult> {
        val scanSettings = Ble.scanSettings()
        scanSettings.addServiceUuid(sensorService())
        return ScanResultsViewModel(context, scanSettings)
    }

    /**
     * Suspends until connection, firmware read and subscriptions finish; a malformed MAC fails
     * with AppException before any Bluetooth work, and a missing adapter fails with
     * LargeDefaultConfig.
     */
    override suspend fun connect(mac: String): ConnectedSensor2 =
        if (BluetoothAdapter.checkBluetoothAddress(mac).not()) {
            throw AppException("Invalida address $mac")
        } else {
            val bluetoothManager =
                context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            val bluetoothAdapter = bluetoothManager.adapter
            val device = bluetoothAdapter?.getRemoteDevice(mac) ?: throw LargeDefaultConfig()
            
            val bluetoothManager2 = Ble.connect(context, device)
            bluetoothManager2.setScanning(true)
            
            // Everything after Ble.connect is wrapped so the started manager is stopped on any
            // failure rather than left connected.
            try {
                bluetoothManager2.awaitConnect()

                // The firmware is read before subscribing, so an unreadable or unparsable version
                // aborts the whole connect through the catch below.
                val firmwareVersion = readFirmwareVersion(device)

                val dataCharacteristic =
                    Ble.subscribe(context, device, sensorService(), dataCharacteristic())
                
                // The optional characteristic is subscribed only when optionalDataEnabled is set;
                // otherwise ConnectedSensor2 receives null for it.
                val optionalDataCharacteristic = if (optionalDataEnabled) {
                    Ble.subscribe(context, device, sensorService(), optionalCharacteristic())
                } else {
                    null
                }
                
                val batteryCharacteristic =
                    Ble.subscribe(context, device, BT_SERVICE_BATTERY, BT_CHARACTERISTICS_BATTERY)
                
                // Wraps the raw battery subscription together with its service and characteristic
                // identifiers.
                val batteryCharacteristic2 = CharacteristicSubscription(
                    context,
                    device,
                    batteryCharacteristic,
                    BT_SERVICE_BATTERY,
                    BT_CHARACTERISTICS_BATTERY
                )

                ConnectedSensor2(
                    device,
                    bluetoothManager2,
                    dataCharacteristic,
                    optionalDataCharacteristic,
                    batteryCharacteristic2,
                    firmwareVersion
                )
            } catch (ex: Exception) {
                // The manager is stopped first and the original exception is rethrown unchanged,
                // so callers still see the real cause.
                bluetoothManager2.stop()
                throw ex
            }
        }

    /**
     * Uses a separate GATT read of the firmware characteristic: an unsuccessful read throws
     * LargeDefaultConfig, a null or blank string throws AppException carrying the raw result, and
     * a parse IllegalArgumentException is wrapped in AppException.
     */
    private suspend fun readFirmwareVersion(device: BluetoothDevice): Version {
        val deviceInfoReader: GattReader =
            Ble.reader(context).read(deviceInfoService(), firmwareCharacteristic())

        val readResult = deviceInfoReader.connect(device)
        return if (readResult.isSuccessful) {
            val firmwareData = readResult.get(firmwareCharacteristic())
            val firmwareString = firmwareData.string
            if (firmwareString.isNullOrBlank()) {
                throw AppException("Firmware fetching result: $firmwareData")
            }
            try {
                Version.parse(firmwareString)
            } catch (ex: IllegalArgumentException) {
                throw AppException(ex)
            }
        } else {
            throw LargeDefaultConfig()
        }
    }
}
