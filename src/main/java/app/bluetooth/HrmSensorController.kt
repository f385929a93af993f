package app.bluetooth

import androidx.lifecycle.LiveData
import java.io.Closeable
import sensor.ConnectionState

/**
 * Controller which manages everything related to HRM sensor.
 */
interface HrmSensorController : Closeable {

	/**
	 * Live data which emits sensor connection state.
	 */
	val connectionState: LiveData<SensorState>

	/**
	 * Live data which controls sensor battery state, if supported.
	 */
	val batteryLiveData: LiveData<Int>

	/**
	 * Connects to sensor
	 *
	 * @param sensorMac Sensor MAC address to which this controller needs to connect to.
	 */
	fun connect(sensorMac: String)

	/**
	 * Sensor state wrapper.
	 * @property connectionState Current connection state of sensor.
	 * @property batteryPercentage Current sensor battery state in percentage, or null if unknown.
	 */
	data class SensorState(
		val connectionState: ConnectionState,
		val batteryPercentage: Float?
	) {

		companion object {

			/**
			 * The constant is kept in the companion and is not read by the shown code.
			 */
			@Suppress("Unused", "MayBeConstant")
			val VERSION = 0

		}

	}

}
