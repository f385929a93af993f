/*
 * Dagger module that binds IntentFactory to a new WorkoutIntentFactory on each call.
 */
package workout.nav

import dagger.Module
import dagger.Provides
import app.notify.WorkoutNotificationController.IntentFactory

@Module
class WorkoutNavigationModule {
    @Provides
    fun createFactory(): IntentFactory {
        return WorkoutIntentFactory()
    }
}
