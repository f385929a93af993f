/*
 * Provides the workout notification IntentFactory from WorkoutNavigationModule. Each get() asks
 * the module for a factory again.
 */
package workout.nav

import dagger.internal.Preconditions
import javax.inject.Provider
import app.notify.WorkoutNotificationController.IntentFactory

class WorkoutFactoryProvider(private val module: WorkoutNavigationModule) : Provider<IntentFactory> {
    override fun get(): IntentFactory = provideFactory(module)

    companion object {
        @JvmStatic
        fun create(module: WorkoutNavigationModule): WorkoutFactoryProvider {
            return WorkoutFactoryProvider(module)
        }

        fun provideFactory(module: WorkoutNavigationModule): IntentFactory {
            // A null result from the module throws here instead of reaching the injection site.
            return Preconditions.checkNotNull(module.createFactory(), "Cannot return null from a non-@Nullable @Provides method")
        }
    }
}
