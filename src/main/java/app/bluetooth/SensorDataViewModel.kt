/*
 * Turns the shared sensor live data into a connection state and processed readings. connect makes
 * stateData observe connectionData, which follows the battery stream of the connected sensor. Each
 * battery update refreshes the state and re-attaches that sensor's value stream; successful
 * readings pass through ReadingAnalyzer and are posted to valueData. User profiles collected in
 * init feed body data to the analyzer, and close cancels the scope that runs both.
 */
package app.bluetooth

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.switchMap
import app.livedata.SensorLiveData as BaseViewModel
import logging.ErrorLogger
import app.repository.UserRepository
import app.resource.Resource
import app.resource.getDataOrNull
import sensor.ConnectionState
import sensor.ProcessedReading
import app.sensor.ReadingAnalyzer
import sensor.SensorData
import sensor.SensorReading
import app.ui.liveDataOf
import userdata.UserProfile
import dispatch.core.MainCoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * HRM Sensor Data Presenter.
 */
class SensorDataViewModel(
    private val readingAnalyzer: ReadingAnalyzer,
    private val sensorLiveData: BaseViewModel,
    userRepository: UserRepository,
    private val coroutineScope: MainCoroutineScope
) : LegacyHrmSensorController {
    /**
     * Last non-null battery level, reused when a null arrives and cleared whenever the sensor
     * leaves CONNECTED.
     */
    private var lastValue: Float? = null
    /**
     * Sensor whose valueData is currently attached as a source of sensorLiveData.
     */
    private var connectedSensor: ConnectedSensor? = null

    private val stateData: MediatorLiveData<LegacySensorState> = MediatorLiveData()

    private val valueData: MediatorLiveData<ProcessedReading> = MediatorLiveData()

    /**
     * Exposes the processed readings held in valueData.
     */
    override val batteryLiveData: LiveData<ProcessedReading> = valueData

    override val connectionState: LiveData<LegacySensorState> = stateData

    /**
     * Any exception ends the collection silently, and the analyzer keeps the last profile it
     * received.
     */
    init {
        coroutineScope.launch {
            try {
                userRepository.getResources()
                    .collect { resource ->
                        setSensorInfo(resource)
                    }
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Resources carrying no data leave the analyzer's user data unchanged.
     */
    private fun setSensorInfo(resource: Resource<*>) {
        val data = resource.getDataOrNull() as UserProfile?

        if (null != data) {
            readingAnalyzer.setUserData(
                data.weight,
                data.height,
                data.gender,
                data.birthDate
            )
        }
    }

    /**
     * Success data is cast to SensorReading, checked for a hit by the analyzer and posted; errors
     * and other resources are only logged.
     */
    private fun receiveData(resource: Resource<*>) = coroutineScope.launch {
            when (resource) {
                is Resource.Success -> {
                    val sensorData = resource.data as SensorReading

                    // Process the data that arrived
                    val isEcgHit = readingAnalyzer.isHit(sensorData)
                    val data = ProcessedReading(sensorData, isEcgHit)

                    // Send data to listeners
                    valueData.postValue(data)
                }
                is Resource.Error -> {
                    ErrorLogger.logError(resource.exception, "Error while receiving sensor data")
                }
                else -> {
                    ErrorLogger.logWarning("Received unknown resource: %s", resource)
                }
            }
        }

    /**
     * Example: values 80 then null give CONNECTED 80 twice, because null falls back to lastValue;
     * with no value since the last disconnect the state is CONNECTING with 0.
     */
    private fun updateMessage(value: Float?) {
        val batValue = value ?: lastValue
        if (value != null) {
            lastValue = value
        }

        if (batValue == null) {
            stateData.value = LegacySensorState(ConnectionState.CONNECTING, 0f)
        } else {
            stateData.value = LegacySensorState(ConnectionState.CONNECTED, batValue)
            // The previous sensor's stream is detached first, so a replaced sensor stops
            // delivering readings.
            connectedSensor?.let { connectedSensor ->
                sensorLiveData.removeSource(connectedSensor.valueData)
            }
            connectedSensor = sensorLiveData.value?.sensor as? ConnectedSensor
            // Removing before addSource is needed because MediatorLiveData rejects the same source
            // added again with a new observer.
            connectedSensor?.let { connectedSensor ->
                sensorLiveData.removeSource(connectedSensor.valueData)
                sensorLiveData.addSource(connectedSensor.valueData) { hrmValue ->
                    if (hrmValue != null) {
                        receiveData(hrmValue)
                    }
                }
            }
        }
    }

    /**
     * After cancellation the scope launches nothing more, so profile updates and reading
     * processing stop.
     */
    override fun close() {
        coroutineScope.cancel()
    }

    /**
     * A non-CONNECTED state emits null and resets lastValue, so the next update shows CONNECTING
     * instead of a stale level.
     */
    val connectionData = sensorLiveData.switchMap { sensorData: SensorData? ->
        if (sensorData?.state != ConnectionState.CONNECTED) {
            lastValue = null
            liveDataOf(null)
        } else {
            sensorData.sensor?.batteryLiveData ?: liveDataOf(null)
        }
    }

    fun getConnectedSensor() = connectedSensor

    /**
     * Removing first lets connect be called repeatedly without MediatorLiveData rejecting the
     * re-added source.
     */
    override fun connect(sensorMac: String) {
        stateData.removeSource(connectionData)
        stateData.addSource(connectionData) { value: Float? ->
            updateMessage(value)
        }
    }
}
