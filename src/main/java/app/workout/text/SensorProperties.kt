/*
 * Holds two nullable sensor MAC strings as a value type with structural equality.
 */
package app.workout.text

data class SensorProperties(val sensorMac: String?, val hrmSensorMac: String?)
