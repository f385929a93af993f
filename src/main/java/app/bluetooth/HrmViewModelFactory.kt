/*
 * Dagger-style factory that produces the sensor LiveData, imported here under the alias
 * BaseViewModel, by delegating to SensorModule.provideSensorViewModelAlt. It stores providers for
 * the user repository, connection broker, analytics and Bluetooth adapter status. get resolves all
 * four and passes them, together with the module, to the static provider method, which rejects a
 * null result.
 */
package app.bluetooth

import androidx.lifecycle.LiveData
import app.analytics.Analytics
import app.resource.Resource
import app.user.UserRepository
import app.livedata.SensorLiveData as BaseViewModel
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * bluetoothAdapterStateProvider supplies a LiveData, so get passes on the live stream itself
 * rather than a snapshot of the current status.
 */
class HrmViewModelFactory(
        private val module: SensorModule,
        private val userRepository: Provider<UserRepository>,
        private val sensorConnectionBroker: Provider<SensorConnectionBroker>,
        private val analytics: Provider<Analytics>,
        private val bluetoothAdapterStateProvider: Provider<LiveData<BluetoothStatus>>
) : Factory<BaseViewModel> {
    companion object {
        /**
         * create only wraps the providers, and none of them is resolved until get is called.
         */
        @JvmStatic
        fun create(
                module: SensorModule,
                userRepository: Provider<UserRepository>,
                sensorConnectionBroker: Provider<SensorConnectionBroker>,
                analytics: Provider<Analytics>,
                bluetoothAdapterStateProvider: Provider<LiveData<BluetoothStatus>>
        ): HrmViewModelFactory = HrmViewModelFactory(
                module,
                userRepository,
                sensorConnectionBroker,
                analytics,
                bluetoothAdapterStateProvider
        )

        fun provideSensorViewModel(
                module: SensorModule,
                userRepository: UserRepository,
                sensorConnectionBroker: SensorConnectionBroker,
                analytics: Analytics,
                bluetoothAdapterStateProvider: LiveData<BluetoothStatus>
        ): BaseViewModel {
            // checkNotNull throws with this message if the module returns null; otherwise the
            // module's object is returned as is.
            return Preconditions.checkNotNull(
                    module.provideSensorViewModelAlt(userRepository, sensorConnectionBroker, analytics, bluetoothAdapterStateProvider),
                    "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }

    override fun get(): BaseViewModel {
        return provideSensorViewModel(module, userRepository.get(), sensorConnectionBroker.get(), analytics.get(), bluetoothAdapterStateProvider.get())
    }
}
