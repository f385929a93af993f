/*
 * Resolves the SensorLiveData provider on each get, so every new view model reads whatever
 * instance the provider returns at that time.
 */
package sensor

import app.livedata.SensorLiveData
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Builds a [SensorViewModel] over the sensor live data the provider gives; a new one per call.
 */
class SensorViewModelFactory(private val sensorLiveData: Provider<SensorLiveData>) : Factory<SensorViewModel> {
    override fun get(): SensorViewModel = SensorViewModel(sensorLiveData.get())

    companion object {
        // JvmStatic lets Java callers reach create directly, without going through Companion.
        @JvmStatic
        fun create(sensorLiveData: Provider<SensorLiveData>): SensorViewModelFactory =
            SensorViewModelFactory(sensorLiveData)
    }
}
