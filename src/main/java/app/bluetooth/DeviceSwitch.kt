/*
 * Declares a suspend on/off switch for a sensor's measuring. Implementers supply setEnabled and
 * isEnabled, and readData only calls isEnabled.
 */
package app.bluetooth

/**
 * Turns a sensor's measuring on or off, and reads whether it is on.
 */
interface DeviceSwitch {
    suspend fun setEnabled(sensor: BleSensor, enabled: Boolean)

    suspend fun isEnabled(sensor: BleSensor): Boolean

    /** Whether measuring is on (see [isEnabled]). */
    suspend fun readData(sensor: BleSensor): Boolean = isEnabled(sensor)
}

/** Switches a sensor's measuring on and off (see [DeviceSwitch]). */
typealias SensorManipulator = DeviceSwitch
