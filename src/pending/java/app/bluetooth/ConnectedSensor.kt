package app.bluetooth

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LiveData
import app.ble.DataSubscription
import app.bluetooth2.BluetoothManager2
import app.resource.Resource
import sensor.ConnectionState
import si.garratia.impactwrap.bluetooth.data.Version

/**
 * Abstract class for connected generic bluetooth sensor.
 */
abstract class ConnectedSensor(
    bluetoothDevice: BluetoothDevice,
    connectionMonitor: BluetoothManager2,
    dataSubscription: DataSubscription,
    batterySubscription: DataSubscription,
    private val firmwareVersion: Version
) : BleSensor(bluetoothDevice, connectionMonitor, dataSubscription, batterySubscription) {

    /**
     * Firmware version of this sensor.
     */
    abstract fun getVersion(): Version

    /**
     * Live data describing the connection state of this sensor.
     */
    abstract fun getStateData(): LiveData<ConnectionState>

    /**
     * Live data describing the values of this sensor.
     */
    abstract fun getValueData(): LiveData<Resource<*>>
}
