package app.bluetooth

import app.livedata.SensorLiveData as BaseViewModel
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Factory for the HRM sensor manager.
 */
class SensorDataViewModelProvider(private val sensorLiveData: Provider<BaseViewModel>) :
    Factory<HrmSensorManager> {
    /**
     * A fresh manager is built on each call around the live data the provider returns at that
     * moment.
     */
    override fun get(): HrmSensorManager {
        val liveData = sensorLiveData.get()
        return createPresenter(liveData)
    }

    companion object {

        /**
         * Static method for creating the factory.
         *
         * @param sensorLiveData Provider of the sensor live data
         * @return Factory object
         */
        @JvmStatic
        fun create(sensorLiveData: Provider<BaseViewModel>): SensorDataViewModelProvider {
            return SensorDataViewModelProvider(sensorLiveData)
        }

        /**
         * The manager is built from the given live data without caching it.
         */
        fun createPresenter(sensorLiveData: BaseViewModel): HrmSensorManager {
            return HrmSensorManager(sensorLiveData)
        }
    }
}
