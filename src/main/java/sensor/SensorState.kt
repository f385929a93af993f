package sensor

/**
 * How far the punch sensor's connection has come, as the home screen sees it.
 */
data class SensorState(val connectionState: ConnectionState)
