/*
 * Builds AchievementsActivityObserver instances for Dagger from four providers. get resolves every
 * provider at the moment it is called and hands the values to createObserver, so each get call
 * yields a new observer. create only wraps the providers in a factory and resolves nothing.
 */
package achievements

import achievementdata.AchievementsRepository
import app.auth.UserAuthRepository
import app.workout5.WorkoutServiceStatus
import dispatch.core.MainCoroutineScope

class AchievementsActivityObserverFactory(
    private val workoutServiceStatus: javax.inject.Provider<WorkoutServiceStatus>,
    private val achievementsRepository: javax.inject.Provider<AchievementsRepository>,
    private val scope: javax.inject.Provider<MainCoroutineScope>,
    private val userRepository: javax.inject.Provider<UserAuthRepository>,
) : dagger.internal.Factory<AchievementsActivityObserver> {
    /**
     * The providers are read in constructor order and resolved again on each call; nothing is
     * cached between calls.
     */
    override fun get() =
        createObserver(
            workoutServiceStatus.get(),
            achievementsRepository.get(),
            scope.get(),
            userRepository.get()
        )

    companion object {
        @JvmStatic
        fun create(
            workoutServiceStatus: javax.inject.Provider<WorkoutServiceStatus>,
            achievementsRepository: javax.inject.Provider<AchievementsRepository>,
            scope: javax.inject.Provider<MainCoroutineScope>,
            userRepository: javax.inject.Provider<UserAuthRepository>,
        ) = AchievementsActivityObserverFactory(
            workoutServiceStatus,
            achievementsRepository,
            scope,
            userRepository
        )

        // Builds an observer directly from ready-made dependencies without going through
        // providers; get uses this same path.
        fun createObserver(
            workoutServiceStatus: WorkoutServiceStatus,
            achievementsRepository: AchievementsRepository,
            scope: MainCoroutineScope,
            userRepository: UserAuthRepository
        ) = AchievementsActivityObserver(
            workoutServiceStatus, achievementsRepository, scope, userRepository
        )
    }
}
