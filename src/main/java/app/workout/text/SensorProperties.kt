package app.workout.text

/**
 * Both MAC addresses are nullable, so either sensor may be absent.
 */
internal data class SensorProperties(val sensorMac: String?, val hrmSensorMac: String?)
