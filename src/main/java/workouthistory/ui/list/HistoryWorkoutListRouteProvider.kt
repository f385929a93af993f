/*
 * Supplies the history list route from a singleton factory. Its get() and its static method both
 * return HistoryWorkoutListModule's screen holder after a non-null check.
 */
package workouthistory.ui.list

import dagger.internal.Factory
import dagger.internal.Preconditions
import navigation.MainScreenHolder

object HistoryWorkoutListRouteProvider : Factory<MainScreenHolder> {
    override fun get(): MainScreenHolder = provideHistoryWorkoutListRoute()

    @JvmStatic
    fun provideHistoryWorkoutListRoute(): MainScreenHolder = Preconditions.checkNotNull(
        HistoryWorkoutListModule.createHistoryWorkoutListKey(),
        "Cannot return null from a non-@Nullable @Provides method"
    )
}
