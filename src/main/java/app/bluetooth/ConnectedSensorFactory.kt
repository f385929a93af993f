/*
 * Dagger-style factory that builds a ConnectedSensor3 by calling SensorModule.createIwSensor with
 * a broker and a connector taken from their providers. Each get call resolves both providers again
 * and calls the module again.
 */
package app.bluetooth

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ConnectedSensorFactory(
        private val module: SensorModule,
        private val sensorConnectionBroker: Provider<SensorConnectionBroker>,
        private val iwBluetoothSensorManager: Provider<SensorConnector>
) : Factory<ConnectedSensor3> {
    companion object {
        @JvmStatic
        fun create(
                module: SensorModule,
                sensorConnectionBroker: Provider<SensorConnectionBroker>,
                iwBluetoothSensorManager: Provider<SensorConnector>
        ): ConnectedSensorFactory =
                ConnectedSensorFactory(module, sensorConnectionBroker, iwBluetoothSensorManager)

        /**
         * If the module returns null, this throws with the given message, so callers never receive
         * null.
         */
        fun provideConnectedSensor(
                module: SensorModule,
                sensorConnectionBroker: SensorConnectionBroker,
                iwBluetoothSensorManager: SensorConnector
        ): ConnectedSensor3 {
            return Preconditions.checkNotNull(
                    module.createIwSensor(sensorConnectionBroker, iwBluetoothSensorManager),
                    "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }

    override fun get(): ConnectedSensor3 {
        // Providers are resolved here on every get, not when the factory is built.
        return provideConnectedSensor(module, sensorConnectionBroker.get(), iwBluetoothSensorManager.get())
    }
}
