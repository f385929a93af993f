/*
 * Dagger-style factory that gets a SensorConnectionBroker from
 * SensorModule.createIwConnectionBroker. It passes in a SensorConnector taken from its provider on
 * each get.
 */
package app.bluetooth

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class SensorConnectionBrokerFactory(
        private val module: SensorModule,
        private val iwBluetoothSensorManager: Provider<SensorConnector>
) : Factory<SensorConnectionBroker> {
    companion object {
        @JvmStatic
        fun create(
                module: SensorModule,
                iwBluetoothSensorManager: Provider<SensorConnector>
        ): SensorConnectionBrokerFactory = SensorConnectionBrokerFactory(module, iwBluetoothSensorManager)

        /**
         * If the module returns null, this throws with the message instead of returning null.
         */
        fun provideSensorConnectionBroker(module: SensorModule, iwBluetoothSensorManager: SensorConnector): SensorConnectionBroker {
            return Preconditions.checkNotNull(
                    module.createIwConnectionBroker(iwBluetoothSensorManager),
                    "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }

    override fun get(): SensorConnectionBroker {
        // Each call resolves the connector provider again and asks the module for a broker, so any
        // reuse of brokers depends on the module.
        return provideSensorConnectionBroker(module, iwBluetoothSensorManager.get())
    }
}
