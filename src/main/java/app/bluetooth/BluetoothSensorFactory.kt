/*
 * Dagger-style factory that builds a ConnectedSensor3 by resolving the broker and device-client
 * providers on each get call and passing them to SensorModule.createHrmSensor.
 */
package app.bluetooth

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class BluetoothSensorFactory(
  private val module: SensorModule,
  private val sensorConnectionBroker: Provider<SensorConnectionBroker>,
  private val hrmBluetoothSensorManager: Provider<BluetoothDeviceClient>
) : Factory<ConnectedSensor3> {

  /**
   * Both providers are read on every call, so whether instances are shared depends on those
   * providers.
   */
  override fun get() = provideSensor(module, sensorConnectionBroker.get(), hrmBluetoothSensorManager.get())

  companion object {
    @JvmStatic
    fun create(
      module: SensorModule,
      sensorConnectionBroker: Provider<SensorConnectionBroker>,
      hrmBluetoothSensorManager: Provider<BluetoothDeviceClient>
    ) = BluetoothSensorFactory(module,
      sensorConnectionBroker,
      hrmBluetoothSensorManager
    )

    fun provideSensor(
      module: SensorModule,
      sensorConnectionBroker: SensorConnectionBroker,
      hrmBluetoothSensorManager: BluetoothDeviceClient
    ): ConnectedSensor3 = Preconditions.checkNotNull(
      module.createHrmSensor(sensorConnectionBroker, hrmBluetoothSensorManager),
      "Cannot return null from a non-@Nullable @Provides method"
    )
  }
}
