/*
 * Builds WorkoutIntroAction from a coordinator and a wear link. get reads both providers on each
 * call, create wraps the providers, and newInstance builds the action from plain values.
 */
package app.coroutine

import app.workout5.WorkoutCoordinator
import dagger.internal.Factory
import javax.inject.Provider
import workout.wear.WearCommunication

/**
 * Dagger-style factory; each get() builds a new intro action from the current provider values.
 */
class WorkoutIntroActionFactory(
    private val workoutCoordinator: Provider<WorkoutCoordinator>,
    private val wearCommunication: Provider<WearCommunication>,
) : Factory<WorkoutIntroAction> {

    /**
     * Both providers are read on every call, so whether the coordinator and wear link repeat
     * across actions depends on how the providers scope them.
     */
    override fun get(): WorkoutIntroAction = newInstance(workoutCoordinator.get(), wearCommunication.get())

    companion object {
        // @JvmStatic lets Java code call create on the class itself.
        @JvmStatic
        fun create(
            workoutCoordinator: Provider<WorkoutCoordinator>,
            wearCommunication: Provider<WearCommunication>,
        ): WorkoutIntroActionFactory = WorkoutIntroActionFactory(workoutCoordinator, wearCommunication)

        // This method has no @JvmStatic, so Java reaches it through Companion.
        fun newInstance(workoutCoordinator: WorkoutCoordinator, wearCommunication: WearCommunication): WorkoutIntroAction =
            WorkoutIntroAction(workoutCoordinator, wearCommunication)
    }
}
