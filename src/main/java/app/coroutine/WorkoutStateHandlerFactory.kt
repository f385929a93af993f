/*
 * Dagger-style factory: get() builds a WorkoutStateHandler from the provider's coordinator, and
 * the companion offers create for providers and newInstance for a ready coordinator.
 */
package app.coroutine

import app.workout5.WorkoutCoordinator
import dagger.internal.Factory
import javax.inject.Provider

class WorkoutStateHandlerFactory(private val workoutCoordinator: Provider<WorkoutCoordinator>) : Factory<WorkoutStateHandler> {

    /**
     * Resolves the provider on each call, so each call builds a new handler.
     */
    override fun get(): WorkoutStateHandler =
        newInstance(workoutCoordinator.get())

    companion object {
        @JvmStatic
        fun create(workoutCoordinator: Provider<WorkoutCoordinator>): WorkoutStateHandlerFactory =
            WorkoutStateHandlerFactory(workoutCoordinator)

        fun newInstance(workoutCoordinator: WorkoutCoordinator): WorkoutStateHandler =
            WorkoutStateHandler(workoutCoordinator)
    }
}
