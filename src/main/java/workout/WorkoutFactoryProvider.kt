/*
 * Dagger-style factory that assembles a WorkoutController from eight injected dependencies. The
 * instance keeps one Provider per dependency and resolves all of them each time get() is called,
 * passing the results to newInstance. create wraps the providers in a factory, and newInstance
 * builds the controller directly from ready objects.
 */
package workout

import app.workout.analytics.WorkoutEventLogger
import android.content.Context
import dagger.internal.Factory
import app.datetime.TimeProvider
import javax.inject.Provider
import journal.Journaller
import app.notify.Notifier
import user.UserInfoRepository
import workout.wear.WearCommunication
import app.workout5.WorkoutCoordinator

/**
 * The fields are Providers rather than values, so nothing is resolved until get() runs.
 */
class WorkoutFactoryProvider(
        private val context: Provider<Context>,
        private val workoutCoordinator: Provider<WorkoutCoordinator>,
        private val timeProvider: Provider<TimeProvider>,
        private val journaller: Provider<Journaller>,
        private val workoutAnalytics: Provider<WorkoutEventLogger>,
        private val userInfoRepository: Provider<UserInfoRepository>,
        private val batteryOptimizationWarningHandler: Provider<Notifier>,
        private val wearCommunication: Provider<WearCommunication>
    ) : Factory<WorkoutController> {
    /**
     * Each call asks every Provider again and constructs a new WorkoutController; whether the
     * dependencies themselves are shared depends on how each Provider is bound.
     */
    override fun get(): WorkoutController {
        return newInstance(
            context.get(),
            workoutCoordinator.get(),
            timeProvider.get(), journaller.get(), workoutAnalytics.get(),
            userInfoRepository.get(), batteryOptimizationWarningHandler.get(), wearCommunication.get()
        )
    }

    /**
     * create and newInstance use the same argument order, and newInstance passes it on
     * positionally to the WorkoutController constructor, so any reordering must match that
     * constructor.
     */
    companion object {
        @JvmStatic
        fun create(
            context: Provider<Context>,
            workoutCoordinator: Provider<WorkoutCoordinator>,
            timeProvider: Provider<TimeProvider>,
            journaller: Provider<Journaller>,
            workoutAnalytics: Provider<WorkoutEventLogger>,
            userInfoRepository: Provider<UserInfoRepository>,
            batteryOptimizationWarningHandler: Provider<Notifier>,
            wearCommunication: Provider<WearCommunication>
        ): WorkoutFactoryProvider {
            return WorkoutFactoryProvider(
                context, workoutCoordinator, timeProvider, journaller, workoutAnalytics,
                userInfoRepository, batteryOptimizationWarningHandler, wearCommunication
            )
        }

        /**
         * The Notifier given as batteryOptimizationWarningHandler goes into the seventh
         * constructor slot. No Provider is involved here, so callers must already hold every
         * dependency.
         */
        fun newInstance(
            context: Context,
            workoutCoordinator: WorkoutCoordinator,
            timeProvider: TimeProvider,
            journaller: Journaller,
            workoutAnalytics: WorkoutEventLogger,
            userInfoRepository: UserInfoRepository,
            batteryOptimizationWarningHandler: Notifier,
            wearCommunication: WearCommunication
        ): WorkoutController {
            return WorkoutController(
                context, workoutCoordinator, timeProvider, journaller, workoutAnalytics,
                userInfoRepository, batteryOptimizationWarningHandler, wearCommunication
            )
        }
    }
}
