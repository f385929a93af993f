/*
 * Builds WorkoutController instances from eight injected providers, in the shape of Dagger's
 * generated factories. The providers are stored as given and are only asked in get(), so nothing
 * is resolved when the factory is made.
 */
package workout

import android.content.Context
import app.datetime.TimeProvider
import app.notify.Notifier
import app.workout.analytics.WorkoutEventLogger
import app.workout5.WorkoutCoordinator
import dagger.internal.Factory
import journal.Journaller
import javax.inject.Provider
import user.UserInfoRepository
import workout.wear.WearCommunication

/**
 * Dagger-style factory; each get() resolves every provider and builds a new controller.
 */
class WorkoutControllerFactory(
    private val context: Provider<Context>,
    private val workoutCoordinator: Provider<WorkoutCoordinator>,
    private val timeProvider: Provider<TimeProvider>,
    private val journaller: Provider<Journaller>,
    private val workoutAnalytics: Provider<WorkoutEventLogger>,
    private val userInfoRepository: Provider<UserInfoRepository>,
    private val batteryOptimizationWarningHandler: Provider<Notifier>,
    private val wearCommunication: Provider<WearCommunication>,
) : Factory<WorkoutController> {

    /**
     * Each call builds a new controller and asks every provider again; whether two controllers
     * share a dependency depends on that provider, not on this class. Arguments go in the
     * constructor's order.
     */
    override fun get(): WorkoutController = WorkoutController(
        context.get(),
        workoutCoordinator.get(),
        timeProvider.get(),
        journaller.get(),
        workoutAnalytics.get(),
        userInfoRepository.get(),
        batteryOptimizationWarningHandler.get(),
        wearCommunication.get(),
    )

    companion object {
        // @JvmStatic lets Java call create on the class itself; it only wraps the providers and
        // resolves none of them.
        @JvmStatic
        fun create(
            context: Provider<Context>,
            workoutCoordinator: Provider<WorkoutCoordinator>,
            timeProvider: Provider<TimeProvider>,
            journaller: Provider<Journaller>,
            workoutAnalytics: Provider<WorkoutEventLogger>,
            userInfoRepository: Provider<UserInfoRepository>,
            batteryOptimizationWarningHandler: Provider<Notifier>,
            wearCommunication: Provider<WearCommunication>,
        ): WorkoutControllerFactory = WorkoutControllerFactory(
            context, workoutCoordinator, timeProvider, journaller, workoutAnalytics,
            userInfoRepository, batteryOptimizationWarningHandler, wearCommunication,
        )
    }
}
