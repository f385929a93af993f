/*
 * Holds develop mode UI state, defaulting to disconnected with 1500 log entries.
 */
package developmode.ui

data class DevelopModeState(
    val sensorConnected: Boolean = false,
    val logsHistorySize: Int = 1500
)
