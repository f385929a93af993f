/*
 * Exposes the module's screen config through a static provider method that passes it through a
 * non-null check.
 */
package workouthistory.ui.list

import app.analytics.Analytics
import app.datetime.TimeProvider
import app.datetime.WorkoutFormatter
import app.navigation.Navigator
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import navigation.ScopeConfig

// Factory for the screen registration built by HistoryWorkoutListModule
abstract class HistoryWorkoutListProvidesModule : Factory<ScopeConfig> {
    companion object {
        @JvmStatic
        fun provideHistoryWorkoutFactory(
            navigatorProvider: Provider<Navigator>,
            analyticsProvider: Provider<Analytics>,
            formatterProvider: Provider<WorkoutFormatter>,
            timeProviderProvider: Provider<TimeProvider>,
        ): ScopeConfig = Preconditions.checkNotNull(
            HistoryWorkoutListModule.createHistoryWorkoutListFactory(
                navigatorProvider,
                analyticsProvider,
                formatterProvider,
                timeProviderProvider
            ),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }
}
