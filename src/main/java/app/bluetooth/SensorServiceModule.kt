package app.bluetooth

import androidx.lifecycle.LiveData
import app.analytics.Analytics
import app.user.UserRepository
import app.livedata.SensorLiveData as BaseViewModel
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

/**
 * Factory that provides a [BaseViewModel] from a [SensorModule] using injected providers.
 *
 * @property module Application BLE sensor connection module.
 * @property userRepository Repository of user preferences.
 * @property sensorConnectionBroker Source of BLE HR sensor connections.
 * @property analytics Analytics adapter to use.
 * @property bluetoothAdapterStateProvider Source of the current Bluetooth adapter state.
 */
class SensorServiceModule(
    private val module: SensorModule,
    private val userRepository: Provider<UserRepository>,
    private val sensorConnectionBroker: Provider<SensorConnectionBroker>,
    private val analytics: Provider<Analytics>,
    private val bluetoothAdapterStateProvider: Provider<LiveData<*>>
) : Factory<BaseViewModel> {

    /**
     * Each call resolves all four providers anew, so any value not scoped by its provider is
     * created fresh for every view model this factory returns. The provider order matches the
     * parameter order of provideSensorService, which the module method receives unchanged.
     */
    override fun get(): BaseViewModel =
        SensorServiceModuleFactory.provideSensorService(
            module,
            userRepository.get(),
            sensorConnectionBroker.get(),
            analytics.get(),
            bluetoothAdapterStateProvider.get()
        )

    /** Creates the factory and provides its instances. */
    companion object SensorServiceModuleFactory {

        /** Creates a [SensorServiceModule] from the given providers. */
        @JvmStatic
        fun create(
            module: SensorModule,
            userRepository: Provider<UserRepository>,
            sensorConnectionBroker: Provider<SensorConnectionBroker>,
            analytics: Provider<Analytics>,
            bluetoothAdapterStateProvider: Provider<LiveData<*>>
        ): SensorServiceModule =
            SensorServiceModule(
                module, userRepository, sensorConnectionBroker, analytics, bluetoothAdapterStateProvider)

        /** Provides a [BaseViewModel] from [module]; fails if the module returns null. */
        fun provideSensorService(
            module: SensorModule,
            userRepository: UserRepository,
            sensorConnectionBroker: SensorConnectionBroker,
            analytics: Analytics,
            bluetoothAdapterStateProvider: LiveData<*>
        ): BaseViewModel =
            Preconditions.checkNotNull(
                module.provideSensorViewModel(
                    userRepository, sensorConnectionBroker, analytics, bluetoothAdapterStateProvider as LiveData<BluetoothStatus>),
                "Cannot return null from a non-@Nullable @Provides method")
    }
}
