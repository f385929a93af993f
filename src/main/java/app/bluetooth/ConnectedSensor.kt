package app.bluetooth

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LiveData
import app.ble.DataSubscription
import app.bluetooth2.BluetoothManager2
import app.resource.Resource
import sensor.SenseiReading
import sensor.SensorReading
import si.garratia.impactwrap.bluetooth.data.Version

/**
 * Abstract class for connected generic bluetooth sensor.
 */
abstract class ConnectedSensor(
    open val bluetoothDevice: BluetoothDevice,
    connectionMonitor: BluetoothManager2,
    dataSubscription: DataSubscription,
    batterySubscription: DataSubscription,
    open val firmwareVersion: Version
) : BleSensor(bluetoothDevice, connectionMonitor, dataSubscription, batterySubscription) {

    /**
     * Firmware version of this sensor.
     */
    fun getVersion(): Version = firmwareVersion

    override val device: BluetoothDevice
        get() = bluetoothDevice

    /**
     * Live data describing the connection state of this sensor.
     */
    abstract val stateData: LiveData<Resource<SenseiReading>?>?

    /**
     * Live data describing the values of this sensor.
     */
    abstract val valueData: LiveData<Resource<SensorReading>?>
}
