/*
 * Exposes a connected sensor's subscriptions as LiveData of parsed readings, with each packet
 * becoming Resource.Success or Resource.Error, or null when it carries no value.
 */
package app.bluetooth

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import app.ble.SubscriptionViewModel
import app.connection.ConnectionMonitor
import logging.ErrorLogger
import app.resource.Resource
import app.subscription.DataSubscription
import sensor.SenseiReading
import sensor.SensorReading
import si.garratia.impactwrap.bluetooth.data.Version

/**
 * As a data class, equals and hashCode cover all six constructor properties, including the monitor
 * and subscriptions.
 */
data class IwConnectedSensorImpl(
  override val bluetoothDevice: BluetoothDevice,
  private val connectionMonitor: ConnectionMonitor,
  private val dataSubscription: DataSubscription,
  private val senseiSubscription: DataSubscription?,
  private val batterySubscription: DataSubscription,
  override val firmwareVersion: Version,
) : ConnectedSensor(bluetoothDevice, connectionMonitor, dataSubscription, batterySubscription, firmwareVersion) {
  // Built anew on every access, unlike valueData.
  override val stateData: LiveData<Resource<SenseiReading>?>?
    get() =
        senseiSubscription?.let {
          SubscriptionViewModel(it).map { packet ->
            try {
              // A missing packet or value emits null rather than an error.
              Resource.Success(SenseiReading.parse(packet?.value ?: return@map null))
            } catch (error: Exception) {
              // Parse failures are logged here before being emitted as Error; valueData emits them
              // without logging.
              ErrorLogger.log(error)
              Resource.Error(error)
            }
          }
        }

  /**
   * lazy builds a single mapped LiveData that every reader of valueData shares.
   */
  override val valueData: LiveData<Resource<SensorReading>?> by lazy {
    SubscriptionViewModel(dataSubscription).map { packet ->
      try {
        Resource.Success(SensorReading.parse(packet?.value ?: return@map null))
      } catch (error: Exception) {
        Resource.Error(error)
      }
    }
  }
}
