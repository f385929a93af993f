package app.bluetooth

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Provides [BluetoothDeviceClient] instances.
 *
 * @property context Interface to global information about the application environment.
 */
class BluetoothDeviceClientModule(
  private val context: Provider<Context>
) : Factory<BluetoothDeviceClient> {
  /** @see [provideBluetoothDeviceClient] */
  override fun get(): BluetoothDeviceClient =
      BluetoothDeviceClientModuleFactory.provideBluetoothDeviceClient(context.get())

  /** Creates the factory and provides its instances. */
  companion object BluetoothDeviceClientModuleFactory {

    /** Creates a [BluetoothDeviceClientModule] from the context provider. */
    @JvmStatic
    fun create(context: Provider<Context>): BluetoothDeviceClientModule =
        BluetoothDeviceClientModule(context)

    /**
     * Creates a [BluetoothDeviceClient] for the given context.
     *
     * @param context Interface to global information about the application environment.
     */
    fun provideBluetoothDeviceClient(
      context: Context
    ): BluetoothDeviceClient =
        BluetoothDeviceClient(context)
  }
}
