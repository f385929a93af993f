/*
 * Provides a static helper that asks SensorModule.provideReadingProcessor for a
 * LegacyHrmSensorController. It passes in the reading analyzer, the sensor LiveData, the user
 * repository and the main coroutine scope.
 */
package app.bluetooth

import app.reading.ReadingAnalyzer
import app.user.UserRepository
import dagger.internal.Factory
import dagger.internal.Preconditions
import dispatch.core.MainCoroutineScope

/**
 * This class is abstract and does not implement Factory.get, so the companion helper is the only
 * way shown here to get a controller.
 */
abstract class SessionFactory : Factory<LegacyHrmSensorController> {
    companion object {
        @JvmStatic
        fun provideSession(
                module: SensorModule,
                readingAnalyzer: ReadingAnalyzer,
                sensorLiveData: SensorViewModel,
                userRepository: UserRepository,
                coroutineScope: MainCoroutineScope
        ): LegacyHrmSensorController {
            // If the module returns null, this throws instead of returning.
            return Preconditions.checkNotNull(
                    module.provideReadingProcessor(readingAnalyzer, sensorLiveData, userRepository, coroutineScope),
                    "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }
}
