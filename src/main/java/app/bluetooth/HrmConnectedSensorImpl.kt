/*
 * Concrete heart rate sensor that keeps the device details it was constructed with. It exposes
 * heart rate as LiveData by wrapping the data subscription in a SubscriptionViewModel and passing
 * each emitted packet through HeartRateParser.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.ble.SubscriptionViewModel
import app.bluetooth2.BluetoothManager2
import app.resource.Resource
import app.subscription.DataSubscription

data class HrmConnectedSensorImpl(
    private val bluetoothDevice: BluetoothDevice,
    private val connectionMonitor: BluetoothManager2,
    private val dataSubscription: DataSubscription,
    private val batterySubscription: DataSubscription,
    private val deviceInfo: HrmDeviceInfo
) : AbstractHrmConnectedSensor(bluetoothDevice, connectionMonitor, dataSubscription, batterySubscription, deviceInfo) {
    /**
     * Created on the first getLiveData call and reused afterwards, so every observer shares one
     * mapped LiveData and one SubscriptionViewModel.
     */
    private val heartRateLiveData by lazy {
        SubscriptionViewModel(dataSubscription).map {
            HeartRateParser.parse(it)
        }
    }

    override val device: BluetoothDevice get() = bluetoothDevice

    override fun getDeviceInfo(): HrmDeviceInfo = deviceInfo

    override fun getLiveData(): LiveData<Resource<Int>?> = heartRateLiveData
}
