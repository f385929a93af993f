/*
 * A javax.inject.Provider that builds a new WorkoutFinisher on each get(), pulling each of the six
 * dependencies from its own Provider at that moment, so the finisher receives whatever instances
 * those providers hand out then. A private Factory constructs both the finisher and the provider
 * itself. The companion keeps one shared Factory behind a @JvmStatic createProvider for callers.
 */
package app.coroutine

import app.datetime.TimeProvider
import app.journal.Journaller
import javax.inject.Provider
import app.upload.WorkoutUploadRepository
import app.workout.analytics.WorkoutEventLogger
import app.workout5.WorkoutCoordinator
import workout.wear.WearCommunication

class WorkoutFinisherProvider(
    private val timeProviderSupplier: Provider<TimeProvider>,
    private val journallerSupplier: Provider<Journaller>,
    private val workoutCoordinatorSupplier: Provider<WorkoutCoordinator>,
    private val workoutUploadRepositorySupplier: Provider<WorkoutUploadRepository>,
    private val analyticsSupplier: Provider<WorkoutEventLogger>,
    private val wearCommunicationSupplier: Provider<WearCommunication>
) : javax.inject.Provider<WorkoutFinisher> {
    /**
     * All six suppliers are asked again on every call, and their results are passed in the same
     * order as the WorkoutFinisher constructor parameters.
     */
    override fun get(): WorkoutFinisher {
        return factory.createFinisher(
            timeProviderSupplier.get(),
            journallerSupplier.get(),
            workoutCoordinatorSupplier.get(),
            workoutUploadRepositorySupplier.get(),
            analyticsSupplier.get(),
            wearCommunicationSupplier.get()
        )
    }

    /**
     * Holds no state, so the single instance in the companion can serve every call.
     */
    private class Factory {
        fun createProvider(
            timeProviderSupplier: Provider<TimeProvider>,
            journallerSupplier: Provider<Journaller>,
            workoutCoordinatorSupplier: Provider<WorkoutCoordinator>,
            workoutUploadRepositorySupplier: Provider<WorkoutUploadRepository>,
            analyticsSupplier: Provider<WorkoutEventLogger>,
            wearCommunicationSupplier: Provider<WearCommunication>
        ): WorkoutFinisherProvider {
            return WorkoutFinisherProvider(
                timeProviderSupplier,
                journallerSupplier,
                workoutCoordinatorSupplier,
                workoutUploadRepositorySupplier,
                analyticsSupplier,
                wearCommunicationSupplier
            )
        }

        /**
         * Passes its arguments straight to the WorkoutFinisher constructor in the same order.
         */
        fun createFinisher(
            timeProvider: TimeProvider,
            journaller: Journaller,
            workoutCoordinator: WorkoutCoordinator,
            workoutUploadRepository: WorkoutUploadRepository,
            analytics: WorkoutEventLogger,
            wearCommunication: WearCommunication
        ): WorkoutFinisher {
            return WorkoutFinisher(
                timeProvider,
                journaller,
                workoutCoordinator,
                workoutUploadRepository,
                analytics,
                wearCommunication
            )
        }
    }

    companion object {
        /**
         * Created once when the companion is initialised and shared by every createProvider and
         * get() call.
         */
        private val factory = Factory()

        @JvmStatic
        fun createProvider(
            timeProviderSupplier: Provider<TimeProvider>,
            journallerSupplier: Provider<Journaller>,
            workoutCoordinatorSupplier: Provider<WorkoutCoordinator>,
            workoutUploadRepositorySupplier: Provider<WorkoutUploadRepository>,
            analyticsSupplier: Provider<WorkoutEventLogger>,
            wearCommunicationSupplier: Provider<WearCommunication>
        ): WorkoutFinisherProvider {
            return factory.createProvider(
                timeProviderSupplier,
                journallerSupplier,
                workoutCoordinatorSupplier,
                workoutUploadRepositorySupplier,
                analyticsSupplier,
                wearCommunicationSupplier
            )
        }
    }
}
