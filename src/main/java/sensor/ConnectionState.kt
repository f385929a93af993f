/*
 * Lists the four states that a sensor connection can be in, as read by the screens and the
 * workout.
 */
package sensor

/**
 * Connection state of a BLE sensor (the punch sensor or the heart-rate monitor) as the screens and
 * the workout see it.
 */
enum class ConnectionState {
    CONNECTED,
    CONNECTING,
    OFF,
    MISSING_PERMISSION,
}
