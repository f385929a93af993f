/*
 * A javax.inject.Provider that builds a new WorkoutIntroAction on each get() from the coordinator
 * and wear instances its two Providers return at that call. Construction goes through a private
 * stateless Factory, and the companion exposes a @JvmStatic createProvider that forwards to one
 * shared Factory instance.
 */
package app.coroutine

import javax.inject.Provider
import app.workout5.WorkoutCoordinator
import workout.wear.WearCommunication

class WorkoutIntroProvider(
    private val coordinatorProvider: Provider<WorkoutCoordinator>,
    private val wearCommunicationProvider: Provider<WearCommunication>
) : javax.inject.Provider<WorkoutIntroAction> {
    /**
     * Both suppliers are asked again on every call, so nothing is cached between actions.
     */
    override fun get(): WorkoutIntroAction {
        return factory.createIntroAction(
            coordinatorProvider.get(),
            wearCommunicationProvider.get()
        )
    }

    private class Factory {
        fun createProvider(
            coordinatorProvider: Provider<WorkoutCoordinator>,
            wearCommunicationProvider: Provider<WearCommunication>
        ): WorkoutIntroProvider {
            return WorkoutIntroProvider(coordinatorProvider, wearCommunicationProvider)
        }

        /**
         * Passes both arguments straight to the WorkoutIntroAction constructor.
         */
        fun createIntroAction(
            coordinator: WorkoutCoordinator,
            wearCommunication: WearCommunication
        ): WorkoutIntroAction {
            return WorkoutIntroAction(coordinator, wearCommunication)
        }
    }

    companion object {
        private val factory = Factory()

        @JvmStatic
        fun createProvider(
            coordinatorProvider: Provider<WorkoutCoordinator>,
            wearCommunicationProvider: Provider<WearCommunication>
        ): WorkoutIntroProvider {
            return factory.createProvider(coordinatorProvider, wearCommunicationProvider)
        }
    }
}
