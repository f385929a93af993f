package app.bluetooth

import androidx.lifecycle.LiveData
import java.io.Closeable
import sensor.ConnectionState
import sensor.ProcessedReading

/**
 * Controller which manages everything related to HRM sensor.
 */
interface LegacyHrmSensorController : Closeable {

	/**
	 * Live data which emits sensor connection state.
	 */
	val connectionState: LiveData<SensorState>

	/**
	 * Live data which controls sensor battery state, if supported.
	 */
	val batteryLiveData: LiveData<ProcessedReading>

	/**
	 * Connects to sensor
	 *
	 * @param sensorMac Sensor MAC address to which this controller needs to connect to.
	 */
	fun connect(sensorMac: String)

	/**
	 * Sensor state wrapper.
	 */
	data class SensorState(
		val connectionState: ConnectionState,
		val batteryPercentage: Float
	)

}
