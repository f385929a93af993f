/*
 * Turns a stream of sensor connection data into state for a development screen: a connection flag
 * with the history size, a rolling list of readings, three chart series and the sensor's enabled
 * flag. Everything is driven by collecting observeConnection, because each combined emission calls
 * onConnectionChanged. That call captures the sensor, starts a read of its enabled flag and
 * launches a collector over its stateData. Each reading is then passed to emitSampleHistory and to
 * buildChartSamples, and both trim their lists to the current maximum history size. The sensor
 * reference and the collector job are shared mutable state: they are set on the first connection
 * and cleared when the state is anything other than connected.
 */
package developmode.ui

import androidx.lifecycle.asFlow
import services.ViewModel as BaseViewModel
import app.bluetooth.ConnectedSensor
import app.bluetooth.SensorManipulator
import app.common.ChartState
import app.common.ResourceController
import app.error.LargeDefaultConfig
import app.livedata.SensorLiveData
import app.resource.Resource
import app.resource.getDataOrNull
import chart.ChartPoint
import chart.ChartSeries
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import sensor.ConnectionState
import sensor.SenseiReading
import sensor.SensorData

internal class SensorViewModel(
    private val sensorManipulator: SensorManipulator,
    private val resources: ResourceController,
    private val sensorLiveData: SensorLiveData
) : BaseViewModel(resources.scope), SensorSource {

    private var sensor: ConnectedSensor? = null
    private var collectorJob: Job? = null
    /**
     * Both trimming loops read this value on every new sample, so a lowered size only shrinks the
     * lists when the next reading arrives.
     */
    private val maxHistorySizeState = MutableStateFlow(1500)
    private val sensorEnabledState: MutableStateFlow<ChartState<Boolean>> =
        MutableStateFlow(ChartState.ChartStateLoading(false))
    private val sensorDataState = MutableStateFlow<ImmutableList<SenseiReading>>(persistentListOf())
    /**
     * Series 0, 1 and 2 hold the x, y and z values of bigSensorData, in that order.
     */
    private val chartDataState = MutableStateFlow<ImmutableList<ChartSeries>>(
        persistentListOf(
            ChartSeries(arrayListOf(), ""),
            ChartSeries(arrayListOf(), ""),
            ChartSeries(arrayListOf(), ""),
        )
    )

    override fun setMaxHistorySize(maxHistorySize: Int) {
        // The emit is launched in the scope, so callers don't have to suspend.
        coroutineScope.launch {
            maxHistorySizeState.emit(maxHistorySize)
        }
    }

    override fun stopSensor() {
        if (resources.hasResource(sensorEnabledState)) return

        // Toggles the sensor: enables it unless it is currently enabled.
        resources.launchResourceControlTask(sensorEnabledState) returnFlow@{
            val currentSensor = sensor ?: return@returnFlow
            // This is the target state: it is true unless the current data is exactly true, so
            // both false and null enable the sensor.
            val currentEnabledState = sensorEnabledState.value.data != true
            sensorManipulator.setEnabled(currentSensor, currentEnabledState)
            emitValue(ChartState.ChartStateLoading(currentEnabledState))
        }
    }

    override fun observeConnection(): Flow<DevelopModeState> {
        // The combine lambda runs again whenever either the sensor data or the history size
        // changes, so onConnectionChanged also runs on size changes, and only while this flow is
        // being collected.
        return sensorLiveData
            .asFlow()
            .combine(maxHistorySizeState) { sensorData: SensorData?, historySize: Int ->
                onConnectionChanged(sensorData)
                DevelopModeState(sensorData?.state == ConnectionState.CONNECTED, historySize)
            }
    }

    override fun getChartData(): StateFlow<List<ChartSeries>> {
        return chartDataState
    }

    override fun getHistory(): StateFlow<List<SenseiReading>> {
        return sensorDataState
    }

    override fun getSensorEnabled(): Flow<ChartState<Boolean>> {
        return sensorEnabledState
    }

    private fun startSensor() {
        // Reads the sensor's enabled flag with readData and publishes it. With no sensor held, it
        // publishes an error state instead.
        resources.launchResourceControlTask(sensorEnabledState) {
            val currentSensor = sensor
            if (currentSensor == null) {
                this@launchResourceControlTask
                    .emitValue(ChartState.ChartStateError(LargeDefaultConfig()))
                return@launchResourceControlTask
            }
            val enabled = sensorManipulator.readData(currentSensor)
            emitValue(ChartState.ChartStateLoading(enabled))
        }
    }

    private fun onConnectionChanged(sensorData: SensorData?) {
        // This branch runs only while no sensor is held, so repeated values for an already
        // captured sensor change nothing. Any state other than connected, including null sensor
        // data, takes the second branch.
        if (sensor == null && sensorData?.sensor != null) {
            // If the sensor is not a ConnectedSensor, this sets sensor to null. In that case
            // startSensor emits an error state and no readings are collected.
            sensor = sensorData.sensor as? ConnectedSensor
            startSensor()

            val stateData = sensor?.stateData
            // The old collector is cancelled before it is replaced, so readings from only one
            // stateData stream feed the lists.
            collectorJob?.cancel()
            collectorJob = coroutineScope.launch {
                stateData
                    ?.asFlow()
                    ?.collect(SensorFlowCollector(this@SensorViewModel))
            }
        } else if (sensorData?.state != ConnectionState.CONNECTED) {
            sensor = null
            collectorJob?.cancel()
        }
    }

    private fun buildChartSamples(sample: SenseiReading): Job {
        return coroutineScope.launch {
            val mappedChartData: List<MutableList<ChartPoint>> =
                chartDataState.value.map { it.points }
            // All three series share one x axis. The next x is one past the last point of series
            // 0: after x = 41 comes 42, and an empty series starts at 0.
            val lastX: Float = mappedChartData
                .firstOrNull()
                ?.lastOrNull()?.x?.plus(1) ?: 0f
            addSample(mappedChartData[0], lastX, sample.bigSensorData.x.toFloat())
            addSample(mappedChartData[1], lastX, sample.bigSensorData.y.toFloat())
            addSample(mappedChartData[2], lastX, sample.bigSensorData.z.toFloat())

            // The point lists of the current state are changed in place and then wrapped in new
            // ChartSeries, so a new list value is emitted.
            chartDataState.emit(mappedChartData.map { ChartSeries(it, "") }.toImmutableList())
        }
    }

    private fun addSample(
        samples: MutableList<ChartPoint>,
        x: Float,
        y: Float
    ) {
        samples.add(ChartPoint(x, y))
        // A loop rather than a single removal, so that a reduced maximum trims several old points
        // at once. With a maximum of 1500 and 1501 points, one point is removed from the front.
        while (samples.size > maxHistorySizeState.value) {
            samples.removeFirst()
        }
    }

    private fun emitSampleHistory(sample: SenseiReading): Job {
        return coroutineScope.launch {
            val emittedValue = sensorDataState.value
                .toMutableList()

            // The newest reading goes to index 0, and the oldest readings are dropped from the end
            // once the list exceeds the maximum.
            emittedValue.add(0, sample)
            while (emittedValue.size > maxHistorySizeState.value) {
                emittedValue.removeLast()
            }
            sensorDataState.emit(emittedValue.toImmutableList())
        }
    }

    private class SensorFlowCollector(
        val sensorViewModel: SensorViewModel
    ) : FlowCollector<Resource<SenseiReading>?> {
        /**
         * A null resource, or one without data, is skipped. Each reading starts two separate
         * coroutines, so their relative order is not fixed by this call.
         */
        override suspend fun emit(value: Resource<SenseiReading>?) {
            value?.getDataOrNull()?.let {
                sensorViewModel.emitSampleHistory(it)
                sensorViewModel.buildChartSamples(it)
            }
        }
    }
}
