/*
 * Sets the scan and connect timeouts and maps the ConnectedSensor3 calls onto Kotlin names, so
 * implementers write only isSensorPresent and connectStrongestSensor. The extensions let
 * ConnectedSensor3 holders call them back with typed results. The three timeouts are read from
 * Timeouts once, when the file's values are first initialized.
 */
package app.bluetooth

import kotlinx.coroutines.flow.Flow

/** How long a scan looks for one saved sensor. */
val SENSOR_PRESENCE_TIMEOUT: Long = Timeouts.getMediumTimeoutMillis()

/** How long a connection to the strongest sensor may take before the next one is tried. */
val SENSOR_CONNECT_TIMEOUT: Long = Timeouts.getLongTimeoutMillis()

/** How long a scan gathers sensors before the strongest is chosen. */
val SENSOR_FETCH_TIMEOUT: Long = Timeouts.getShortTimeoutMillis()

/**
 * Finds sensors in range: whether a saved one is there, or the one with the strongest signal;
 * the Kotlin side of [ConnectedSensor3].
 */
interface SensorRepository : ConnectedSensor3 {

    // The argument is the sensor's address, which requestData passes through unchanged.
    suspend fun isSensorPresent(sensorName: String): Boolean

    /** Connects to the sensor with the strongest signal; the flow holds its connection. */
    suspend fun connectStrongestSensor(): Flow<BleSensor>

    override suspend fun requestData(address: String): Boolean = isSensorPresent(address)

    // The unchecked cast in connectedSensors relies on this override returning a Flow of
    // BleSensor.
    override suspend fun requestDefault(): Flow<BleSensor> = connectStrongestSensor()
}

/** Whether the sensor with this address is in range (see [SensorRepository.isSensorPresent]). */
suspend fun ConnectedSensor3.isSensorAvailable(mac: String): Boolean = requestData(mac) as Boolean

/** The strongest sensor in range, connected (see [SensorRepository.connectStrongestSensor]). */
@Suppress("UNCHECKED_CAST")
suspend fun ConnectedSensor3.connectedSensors(): Flow<BleSensor> = requestDefault() as Flow<BleSensor>

/** The strongest sensor in range, connected (see [SensorRepository.connectStrongestSensor]). */
suspend fun ConnectedSensor3.observeScan(): Flow<BleSensor> = connectedSensors()
