/*
 * Implementers supply the six abstract functions; the properties and the two extra functions are
 * defaults that forward to them under the names the develop-mode screen uses. Each property read
 * calls its function again, so whether repeated reads return the same flow depends on the
 * implementation.
 */
package developmode.ui

import app.common.ChartState
import chart.ChartSeries
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import sensor.SenseiReading

/**
 * What the develop-mode screen shows of the connected punch sensor: whether it is connected, its
 * recent three-axis readings as a list and as charts, and whether it is measuring.
 */
interface SensorSource {
    fun setMaxHistorySize(maxHistorySize: Int)

    /** Turns measuring off when it is on, and on when it is off. */
    fun stopSensor()

    fun observeConnection(): Flow<DevelopModeState>

    /** One series per axis (x, y, z). */
    fun getChartData(): StateFlow<List<ChartSeries>>

    /** The readings, newest first. */
    fun getHistory(): StateFlow<List<SenseiReading>>

    /** Whether the sensor is measuring. */
    fun getSensorEnabled(): Flow<ChartState<Boolean>>

    val developModeState: Flow<DevelopModeState>
        get() = observeConnection()

    val chartState: Flow<ChartState<Boolean>>
        get() = getSensorEnabled()

    val sensorReadings: StateFlow<List<SenseiReading>>
        get() = getHistory()

    val sensorSeries: StateFlow<List<ChartSeries>>
        get() = getChartData()

    /**
     * Switching develop mode is the same call as stopSensor, so it toggles measuring rather than
     * only stopping it.
     */
    fun switchDevelopMode() = stopSensor()

    fun setLogsHistorySize(size: Int) = setMaxHistorySize(size)
}
