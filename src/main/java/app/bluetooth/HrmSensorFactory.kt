/*
 * Dagger-style factory producing a SensorConnectionBroker: get resolves the device client from its
 * provider and hands it to SensorModule.createSensorConnectionBroker, with a null result rejected
 * by checkNotNull.
 */
package app.bluetooth

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class HrmSensorFactory(
  private val module: SensorModule,
  private val hrmBluetoothSensorManager: Provider<BluetoothDeviceClient>
) : Factory<SensorConnectionBroker> {

  override fun get() = provideHrmSensor(module, hrmBluetoothSensorManager.get())

  companion object {
    @JvmStatic
    fun create(
      module: SensorModule,
      hrmBluetoothSensorManager: Provider<BluetoothDeviceClient>
    ): HrmSensorFactory {
      return HrmSensorFactory(module, hrmBluetoothSensorManager)
    }

    fun provideHrmSensor(
      module: SensorModule,
      hrmBluetoothSensorManager: BluetoothDeviceClient
    ): SensorConnectionBroker {
      // Throws NullPointerException with the given message if the module returns null.
      return Preconditions.checkNotNull(
        module.createSensorConnectionBroker(hrmBluetoothSensorManager),
        "Cannot return null from a non-@Nullable @Provides method"
      )
    }
  }
}
