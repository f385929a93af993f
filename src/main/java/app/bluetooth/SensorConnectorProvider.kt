package app.bluetooth

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Factory for the sensor manager.
 */
class SensorConnectorProvider(
        private val context: Provider<Context>,
        private val isTestBuild: Provider<Boolean>
) : Factory<SensorConnector> {
    /**
     * Both providers are read on each call, so each connector gets the current context and flag.
     */
    override fun get(): SensorConnector {
        val context = context.get()
        val isTest = isTestBuild.get()
        return createConnector(context, isTest)
    }

    companion object {

        /**
         * Static method for creating the connector factory.
         *
         * @param context The context provider used for Bluetooth setup
         * @param isTestBuild Provider telling whether this is a test build
         * @return Factory object
         */
        @JvmStatic
        fun create(
            context: Provider<Context>,
            isTestBuild: Provider<Boolean>
        ): SensorConnectorProvider {
            return SensorConnectorProvider(context, isTestBuild)
        }

        /**
         * The test build flag is passed through as the connector's optional data switch, so only
         * test builds subscribe to the optional characteristic.
         */
        fun createConnector(context: Context, testBuildEnabled: Boolean): SensorConnector {
            return SensorConnector(context, testBuildEnabled)
        }
    }
}
