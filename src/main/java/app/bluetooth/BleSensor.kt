/*
 * Wraps one Bluetooth device with lazily built LiveData for link state and battery level;
 * disconnect stops the data subscription and the monitor and forces the link state to false.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.ble.SubscriptionViewModel
import app.bluetooth2.BluetoothManager2
import app.bluetooth2.DataSubscription

abstract class BleSensor(
  private val bluetoothDevice: BluetoothDevice,
  private val connectionMonitor: BluetoothManager2,
  private val dataSubscription: DataSubscription,
  private val batterySubscription: DataSubscription
) {

  abstract val device: BluetoothDevice

  val connectedLiveData: LiveData<Boolean> by lazy {
    MutableLiveData<Boolean>().apply {
      value = isConnected()
      // Seeded with the current connection, then only STATE_CONNECTED reads as true and any other
      // status, including connecting, as false; setValue needs this listener to run on the main
      // thread.
      connectionMonitor.setListener { _, status: Int -> setValue(status == BluetoothProfile.STATE_CONNECTED) }
    }
  }

  val batteryLiveData: LiveData<Float?> by lazy {
    val binaryStatus = SubscriptionViewModel(batterySubscription)
    // Battery is the first reported value as a fraction, e.g. 85 becomes 0.85, and null when there
    // is no reading.
    binaryStatus.map { (it?.values?.get(0)?.div(100f)) }
  }

  val address: String
    get() = device.address

  val name: String?
    get() = device.name

  fun disconnect() {
    dataSubscription.stop()
    connectionMonitor.stop()
    (connectedLiveData as MutableLiveData<Boolean>).value = false
  }

  fun isConnected() = connectionMonitor.getConnection()?.isConnected ?: false
}
