/*
 * A Dagger-style factory for FirmwareUpdater. create wraps the two providers, and each get() call
 * resolves both of them and builds a new updater, so every injection gets its own instance.
 */
package firmware

import android.content.Context
import javax.inject.Provider
import si.garratia.impactwrap.bluetooth.SensorConnectionBroker

class FirmwareUpdaterProvider(
    private val context: Provider<Context>,
    private val sensorConnectionBroker: Provider<SensorConnectionBroker>
) : dagger.internal.Factory<FirmwareUpdater>{
    override fun get(): FirmwareUpdater =
        createUpdater(context.get(), sensorConnectionBroker.get())

    companion object Factory {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            sensorConnectionBroker: Provider<SensorConnectionBroker>
        ) : FirmwareUpdaterProvider =
            FirmwareUpdaterProvider(context, sensorConnectionBroker)

        // Builds an updater directly from already-resolved dependencies, without going through the
        // providers.
        fun createUpdater(context: Context, sensorConnectionBroker: SensorConnectionBroker) : FirmwareUpdater =
            FirmwareUpdater(context, sensorConnectionBroker)
    }
}
