/*
 * Pairs a SensorReading with a boolean hit flag chosen by its creator.
 */
package sensor

data class ProcessedReading(val sensorData: SensorReading, val hit: Boolean)
