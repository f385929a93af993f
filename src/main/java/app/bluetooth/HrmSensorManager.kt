/*
 * Combines a shared sensor LiveData with the connected sensor's battery stream into one connection
 * state, and passes the sensor's data resources on to a battery LiveData. connect() registers the
 * mediator sources, and close() detaches them. Each battery emission republishes a CONNECTED state
 * and moves the data subscription to the sensor currently held by sensorLiveData.
 */
package app.bluetooth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap
import app.resource.Resource
import app.ui.liveDataOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.ErrorLogger
import sensor.ConnectionState
import app.livedata.SensorLiveData as BaseViewModel

/**
 * Manager which controls everything related to HRM sensor.
 */
class HrmSensorManager(private val sensorLiveData: BaseViewModel) : HrmSensorController {

	private val mutableConnectionState = MediatorLiveData<HrmSensorController.SensorState>()

	override val connectionState: LiveData<HrmSensorController.SensorState> = mutableConnectionState

	private val mutableBatteryLiveData = MediatorLiveData<Int>()

	override val batteryLiveData: LiveData<Int> = mutableBatteryLiveData

	var currentSensor: AbstractHrmConnectedSensor? = null
		private set

	private var batteryPercentage: Float? = null

	/**
	 * Emits null while the sensor is not CONNECTED, so the stored battery level does not carry
	 * over into a later connection.
	 */
	private val connectedSensorBattery = sensorLiveData.switchMap {
		if (it?.state != ConnectionState.CONNECTED) {
			// Reset battery on disconnect
			batteryPercentage = null
			return@switchMap liveDataOf(null)
		}

		it.sensor?.batteryLiveData ?: liveDataOf(null)
	}

	override fun connect(sensorMac: String) {
		// Start observing for battery
		mutableConnectionState.removeSource(connectedSensorBattery)
		mutableConnectionState.addSource(connectedSensorBattery) {
			publishConnectedState(it)
		}

		mutableConnectionState.removeSource(sensorLiveData)
		mutableConnectionState.addSource(sensorLiveData) {
			val connectionState = it?.state ?: return@addSource
			val currentConnectionState = this.connectionState.value
			// copy on a null current value yields null, so connection changes only show up after a
			// battery publish has set a first state; for example, (CONNECTED, 80f) followed by
			// DISCONNECTED becomes (DISCONNECTED, 80f).
			mutableConnectionState.value = currentConnectionState?.copy(
				connectionState = connectionState
			)
		}
	}

	/**
	 * Publish state based on current battery state.
	 */
	private fun publishConnectedState(batteryLevel: Float?) {
		// A null level falls back to the last stored one: with 80f stored, null still publishes
		// 80f.
		val newBatteryLevel = batteryLevel ?: batteryPercentage
		if (batteryLevel != null) {
			// Store this for later
			batteryPercentage = batteryLevel
		}

		// Set sensor state
		mutableConnectionState.value = HrmSensorController.SensorState(ConnectionState.CONNECTED, newBatteryLevel)

		// Observe for data
		currentSensor?.let {
			// Detaches the previous sensor's stream so only one sensor feeds data at a time.
			sensorLiveData.removeSource(it.liveData)
		}

		currentSensor = sensorLiveData.value?.sensor as AbstractHrmConnectedSensor?

		currentSensor?.let {
			sensorLiveData.removeSource(it.liveData)
			sensorLiveData.addSource(it.liveData) {
				if (it != null) {
					collectResource(it)
				}
			}
		}
	}

	override fun close() {
		// Reset observers
		mutableConnectionState.removeSource(sensorLiveData)
		mutableConnectionState.removeSource(connectedSensorBattery)
		mutableConnectionState.removeSource(sensorLiveData)
	}

	/**
	 * Collects data resource
	 */
	private fun collectResource(resource: Resource<*>): Job {
		return GlobalScope.launch(Dispatchers.IO) {
			when (resource) {
				is Resource.Success -> {
					// postValue is needed because this runs on an IO thread, and toInt truncates,
					// so 87.6 becomes 87.
					mutableBatteryLiveData.postValue((resource.data as Number).toInt())
				}
				is Resource.Error -> {
					ErrorLogger.logError(resource.exception, "Error while receiving sensor data")
				}
				else -> {
					ErrorLogger.logWarning("Received unknown resource: %s", resource)
				}
			}
		}
	}

}
