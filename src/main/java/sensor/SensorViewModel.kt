/*
 * Exposes the sensor live data's connection state wrapped in a SensorState.
 */
package sensor

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.livedata.SensorLiveData

/**
 * The punch sensor's connection for the screens outside a workout: [state] follows the sensor
 * live data and holds null while its connection state is unknown (no bag, Bluetooth state not
 * read yet).
 */
class SensorViewModel(sensorLiveData: SensorLiveData) : ViewModel() {
    /**
     * map runs on each emission. Null data or a null state gives null; otherwise a new SensorState
     * wraps the state.
     */
    val state: LiveData<SensorState?> =
        sensorLiveData.map { data -> data?.state?.let { SensorState(it) } }
}
