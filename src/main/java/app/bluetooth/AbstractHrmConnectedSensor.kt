/*
 * Declares the heart rate monitor sensor contract on top of BleSensor. Subclasses pass the device,
 * connection monitor and both subscriptions up to it, and must expose device info and a LiveData
 * of parsed heart rate.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LiveData
import app.bluetooth2.BluetoothManager2
import app.resource.Resource
import app.subscription.DataSubscription

abstract class AbstractHrmConnectedSensor(
    bluetoothDevice: BluetoothDevice,
    connectionMonitor: BluetoothManager2,
    dataSubscription: DataSubscription,
    batterySubscription: DataSubscription,
    deviceInfo: HrmDeviceInfo
) : BleSensor(bluetoothDevice, connectionMonitor, dataSubscription, batterySubscription) {

    abstract fun getDeviceInfo(): HrmDeviceInfo

    abstract fun getLiveData(): LiveData<Resource<Int>?>
}
