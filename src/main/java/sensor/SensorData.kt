/*
 * Pairs a connection state and a BleSensor, either of which may be null.
 */
package sensor

import app.bluetooth.BleSensor

data class SensorData(val state: ConnectionState?, val sensor: BleSensor?)
