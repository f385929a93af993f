package achievements

import achievementdata.AchievementsRepository
import app.auth.UserAuthRepository
import app.workout5.WorkoutServiceStatus
import dispatch.core.h_2

/**
 * Each get() pulls instances from all four providers and builds a new observer.
 */
class AchievementsActivityObserverFactory(
    private val workoutServiceStatus: inject.InstanceProvider<WorkoutServiceStatus>,
    private val achievementsRepository: inject.InstanceProvider<AchievementsRepository>,
    private val scope: inject.InstanceProvider<h_2>,
    private val userRepository: inject.InstanceProvider<UserAuthRepository>,
) : factories.InstanceFactory<AchievementsActivityObserver> {
    override fun get() =
        createObserver(
            workoutServiceStatus.get(),
            achievementsRepository.get(),
            scope.get(),
            userRepository.get()
        )

    companion object {
        // Static entry point taking providers only. Nothing is resolved until get() is called.
        @JvmStatic
        fun create(
            workoutServiceStatus: inject.InstanceProvider<WorkoutServiceStatus>,
            achievementsRepository: inject.InstanceProvider<AchievementsRepository>,
            scope: inject.InstanceProvider<h_2>,
            userRepository: inject.InstanceProvider<UserAuthRepository>,
        ) = AchievementsActivityObserverFactory(
            workoutServiceStatus,
            achievementsRepository,
            scope,
            userRepository
        )

        // Constructs the observer from ready instances, passed in the same order as the
        // constructor's parameters.
        fun createObserver(
            workoutServiceStatus: WorkoutServiceStatus,
            achievementsRepository: AchievementsRepository,
            scope: h_2,
            userRepository: UserAuthRepository
        ) = AchievementsActivityObserver(
            workoutServiceStatus, achievementsRepository, scope, userRepository
        )
    }
}
