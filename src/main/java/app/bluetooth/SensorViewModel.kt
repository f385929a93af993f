/*
 * Turns the user profile and the Bluetooth adapter status into a stream of SensorData connection
 * states for the bag sensor. Three chained switchMaps go from the profile to a bag address plus
 * status, then to a connected sensor from the broker, then to that sensor's link flag, and
 * addSource feeds the flag into onBluetoothEnabled. Most state changes go through
 * applyConnectionState, which also logs analytics.
 */
package app.bluetooth

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.analytics.Analytics
import app.livedata.SensorLiveData as BaseViewModel
import app.resource.getDataOrNull
import sensor.ConnectionState
import sensor.SensorData
import app.ui.liveDataOf
import app.ui.toMutableLiveData
import app.userdata.UserRepository

class SensorViewModel(
  private val userRepository: UserRepository,
  private val sensorConnectionBroker: SensorConnectionBroker,
  private val analytics: Analytics,
  private val bluetoothAdapterStateProvider: LiveData<BluetoothStatus>
) : BaseViewModel() {

  private var adapterStateLiveData = bluetoothAdapterStateProvider.toMutableLiveData()
  private var firstConnection = true
  private var wasConnected = false

  private var currentSensor: BleSensor? = null

  init {
    observeSensors()
  }

  /**
   * Each analytics event fires at most once per instance: connected on the first CONNECTED,
   * disconnected on the next non-CONNECTED state, because firstConnection is never reset.
   */
  private fun applyConnectionState(state: ConnectionState?, sensor: BleSensor?) {
    this.currentSensor = sensor
    value = SensorData(state, sensor)

    if (state == ConnectionState.CONNECTED && firstConnection) {
      wasConnected = true
      firstConnection = false
      analytics.trackEvent("bag_sensor_connected")
    } else if (state != ConnectionState.CONNECTED && wasConnected) {
      wasConnected = false
      analytics.trackEvent("bag_sensor_disconnected")
    }
  }

  private fun observeSensors() {
    // Pairs the bag's session id with the current Bluetooth status
    val bagStatusLiveData =
      userRepository.observeUserProfile().asLiveData().switchMap { profile ->
        val sessionId = profile.getDataOrNull()?.bag?.macAddress
        // With no bag address, an empty state is published and a placeholder pair is emitted whose
        // null status reaches the null branch below.
        if (sessionId == null) {
          applyConnectionState(null, null)
          liveDataOf<Pair<String, BluetoothStatus?>>(Pair("", null))
        } else {
          adapterStateLiveData?.map { Pair<String, BluetoothStatus?>(sessionId, it) }
        }
      }
    val connectedSensorLiveData = bagStatusLiveData.switchMap { param ->
      val status = param.second
      val statusStatus =
        if ((status != null && !status.permissionGranted) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          applyConnectionState(ConnectionState.MISSING_PERMISSION, null)
          return@switchMap liveDataOf<BleSensor?>(null)
        } else {
          param.second?.enabled
        }
      when (statusStatus) {
        null -> {
          applyConnectionState(null, null)
          liveDataOf(null)
        }
        false -> {
          sensorConnectionBroker.disconnect(param.first)
          currentSensor = null
          applyConnectionState(ConnectionState.OFF, null)
          liveDataOf(null)
        }
        true -> {
          // CONNECTING is shown only before a sensor exists, so a repeated enabled status does not
          // reset a known sensor to CONNECTING.
          if (currentSensor == null) {
            applyConnectionState(ConnectionState.CONNECTING, null)
          }
          sensorConnectionBroker.connect(param.first).asLiveData()
        }
      }
    }

    val sensorLiveData = connectedSensorLiveData.switchMap { sensor ->
      if (sensor == null) {
        liveDataOf<Boolean?>(null)
      } else {
        currentSensor = sensor
        val data = value
        // Keeps the current state but attaches the new sensor, then applies its present link flag
        // at once rather than waiting for an emission.
        value = (data ?: SensorData(null, null)).copy(sensor = currentSensor)
        onBluetoothEnabled(sensor.connectedLiveData.value)
        sensor.connectedLiveData as LiveData<Boolean?>
      }
    }

    addSource(sensorLiveData) { onBluetoothEnabled(it) }
  }

  private fun onBluetoothEnabled(enabled: Boolean?) {
    val stateSnapshot = value
    if (stateSnapshot?.sensor == null) {
      return
    }
    // Without a published sensor the flag is ignored; a null flag leaves the state unchanged, and
    // false with a sensor present is shown as CONNECTING.
    if (enabled == true) {
      applyConnectionState(ConnectionState.CONNECTED, currentSensor)
    } else if (enabled == false) {
      applyConnectionState(ConnectionState.CONNECTING, currentSensor)
    }
  }
}
