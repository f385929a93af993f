/*
 * Dagger-style factory for WorkoutPlaybackController. get() pulls one value from each provider and
 * builds the controller, create wraps the three providers, and newInstance builds a controller
 * straight from ready instances.
 */
package app.coroutine

import app.datetime.TimeProvider
import app.workout5.WorkoutCoordinator
import dagger.internal.Factory
import javax.inject.Provider
import workout.wear.WearCommunication

class WorkoutPlaybackControllerFactory(
    private val workoutCoordinator: Provider<WorkoutCoordinator>,
    private val timeProvider: Provider<TimeProvider>,
    private val wearCommunication: Provider<WearCommunication>,
) : Factory<WorkoutPlaybackController> {

    /**
     * The providers are resolved on each call, so each call returns a new controller.
     */
    override fun get(): WorkoutPlaybackController =
        newInstance(workoutCoordinator.get(), timeProvider.get(), wearCommunication.get())

    companion object {
        // JvmStatic exposes create as a static method to Java callers such as generated component
        // code.
        @JvmStatic
        fun create(workoutCoordinator: Provider<WorkoutCoordinator>, timeProvider: Provider<TimeProvider>, wearCommunication: Provider<WearCommunication>): WorkoutPlaybackControllerFactory = WorkoutPlaybackControllerFactory(workoutCoordinator, timeProvider, wearCommunication)

        fun newInstance(
            workoutCoordinator: WorkoutCoordinator,
            timeProvider: TimeProvider,
            wearCommunication: WearCommunication,
        ): WorkoutPlaybackController = WorkoutPlaybackController(workoutCoordinator, timeProvider, wearCommunication)
    }
}
