/*
 * Supplies SensorViewModel instances through dagger's Factory interface. Each get call resolves
 * all three providers again and builds a fresh view model, so nothing is cached here. The create
 * method wraps the providers into a factory, and createViewModel builds a view model directly from
 * already resolved dependencies.
 */
package developmode.ui

import app.bluetooth.SensorManipulator
import app.common.ResourceController
import app.livedata.SensorLiveData
import dagger.internal.Factory
import javax.inject.Provider

internal class SensorViewModelProvider(
    private val sensorManipulator: Provider<SensorManipulator>,
    private val resources: Provider<ResourceController>,
    private val sensorLiveData: Provider<SensorLiveData>
) : Factory<SensorViewModel> {

    override fun get(): SensorViewModel {
        return createViewModel(
            sensorManipulator = this.sensorManipulator.get(),
            resources = this.resources.get(),
            sensorLiveData = this.sensorLiveData.get()
        )
    }

    companion object {

        @JvmStatic
        fun create(
            sensorManipulator: Provider<SensorManipulator>,
            resources: Provider<ResourceController>,
            sensorLiveData: Provider<SensorLiveData>
        ): SensorViewModelProvider {
            return SensorViewModelProvider(
                sensorManipulator = sensorManipulator,
                resources = resources,
                sensorLiveData = sensorLiveData
            )
        }

        /**
         * Shared by get, and usable on its own when the three dependencies are already in hand.
         */
        fun createViewModel(
            sensorManipulator: SensorManipulator,
            resources: ResourceController,
            sensorLiveData: SensorLiveData
        ): SensorViewModel {
            return SensorViewModel(
                sensorManipulator = sensorManipulator,
                resources = resources,
                sensorLiveData = sensorLiveData
            )
        }
    }
}
