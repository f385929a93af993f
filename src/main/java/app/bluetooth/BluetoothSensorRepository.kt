/*
 * Reports whether an address shows up in Bluetooth scan results, and connects to the sensor with
 * the strongest signal. Both public methods turn the scan flow into a channel inside consume, so
 * the channel is cancelled when the method returns. connectStrongestSensor uses fetchSensors to
 * gather a window of scans with RSSI averaged per address.
 */
package app.bluetooth

import android.os.SystemClock
import androidx.collection.ArraySet
import app.coroutines.toReceiveChannel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import sensor.BluetoothDeviceInfo

class BluetoothSensorRepository(
  private val bluetoothSensorManager: BluetoothSensorManager,
  private val sensorConnectionBroker: SensorConnectionBroker,
) : SensorRepository {
  /**
   * Checks if sensor with given name is on range. Returns immediately after first
   * [BluetoothDeviceInfo] about sensor is retrieved, or when timeout is reached.
   *
   * @return true if sensor was found, false if sensor was not found.
   */
  override suspend fun isSensorPresent(sensorName: String): Boolean {
    val scannedSensorsChannel = bluetoothSensorManager.getScannedSensors().toReceiveChannel()

    // A null from withTimeoutOrNull, when SENSOR_PRESENCE_TIMEOUT cancels a waiting receive, maps
    // to false; any normal finish of the block maps to true.
    return scannedSensorsChannel.consume {
      withTimeoutOrNull(SENSOR_PRESENCE_TIMEOUT) {
        val timeMarkUntilSensorReadTimeout = SystemClock.elapsedRealtime() + SENSOR_PRESENCE_TIMEOUT

        while (SystemClock.elapsedRealtime() < timeMarkUntilSensorReadTimeout) {
          val sensors = scannedSensorsChannel.receive()

          // Null scan lists are skipped, and sensorName is matched against each device address.
          if (sensors?.any { it.address == sensorName } == true) return@withTimeoutOrNull
        }
      } != null
    }
  }

  override suspend fun connectStrongestSensor(): Flow<BleSensor> {
    val scannedSensorsChannel = bluetoothSensorManager.getScannedSensors().toReceiveChannel()

    scannedSensorsChannel.consume {
      val brokenSensorMacs = ArraySet<String>()

      // Loops until a connect succeeds; an empty scan window or a timed-out connect starts another
      // round.
      while (true) {
        fetchSensors(scannedSensorsChannel)
            .filter { it.address !in brokenSensorMacs }
            .maxByOrNull { it.rssi }
            ?.let { device ->
              withTimeoutOrNull(SENSOR_CONNECT_TIMEOUT) {
                    // first() suspends until the flow emits once, so a sensor is returned only if
                    // it sends a value within SENSOR_CONNECT_TIMEOUT; apply returns the flow
                    // itself.
                    sensorConnectionBroker.connect(device.address!!).apply { first() }
                  }
                  ?.let { sensorScope ->
                    return sensorScope
                  }
            }
      }
    }
  }

  private suspend fun fetchSensors(
    channel: ReceiveChannel<List<BluetoothDeviceInfo>?>,
  ): List<BluetoothDeviceInfo> {
    val fetchedDevices = mutableListOf<BluetoothDeviceInfo>()

    withTimeoutOrNull(SENSOR_FETCH_TIMEOUT) {
          val timeMarkUntilFetchSensorsTimeout = SystemClock.elapsedRealtime() + SENSOR_FETCH_TIMEOUT

          while (SystemClock.elapsedRealtime() < timeMarkUntilFetchSensorsTimeout) {
            channel.receive()?.let { fetchedDevices.addAll(it) }
          }
        }
        .let {
          // RSSI is averaged per address with truncating integer division, so -61 and -70 give
          // -131 / 2 = -65; the first entry of each group supplies the other fields.
          return fetchedDevices
              .groupBy { it.address }
              .map { (_, devices) ->
                devices.first().copy(rssi = devices.sumOf { it.rssi } / devices.size)
              }
        }
  }
}
