/*
 * Populates the four injected fields of a HandleDeepLinkActivity: the user repository, the workout
 * history repository, the workout service status and the base deep-link URL string. injectMembers
 * resolves each provider once per call and forwards the value to a companion setter, which assigns
 * the property on the activity. create only bundles the providers into a new injector, and nothing
 * is resolved until injectMembers runs.
 */
package app.injection

import app.auth.UserAuthRepository
import app.workout4.WorkoutHistoryRepository2
import app.workout5.WorkoutServiceStatus
import dagger.MembersInjector
import javax.inject.Provider
import si.garratia.impactwrap.oneplatform.ui.login.link.HandleDeepLinkActivity

class HandleDeepLinkActivityMembersInjector(
    private val userRepository: Provider<UserAuthRepository>,
    private val workoutRepository: Provider<WorkoutHistoryRepository2>,
    private val workoutServiceStatus: Provider<WorkoutServiceStatus>,
    private val baseDeepLinkUrl: Provider<String>
) : MembersInjector<HandleDeepLinkActivity> {
    /**
     * Providers are read in the order listed, with one get() each, so every injection of an
     * activity takes a fresh read of each binding.
     */
    override fun injectMembers(instance: HandleDeepLinkActivity) {
        injectUserRepository(instance, userRepository.get())
        injectWorkoutRepository(instance, workoutRepository.get())
        injectWorkoutServiceStatus(instance, workoutServiceStatus.get())
        injectBaseDeepLinkUrl(instance, baseDeepLinkUrl.get())
    }

    companion object {
        @JvmStatic
        fun create(
            userRepository: Provider<UserAuthRepository>,
            workoutRepository: Provider<WorkoutHistoryRepository2>,
            workoutServiceStatus: Provider<WorkoutServiceStatus>,
            baseDeepLinkUrl: Provider<String>
        ): MembersInjector<HandleDeepLinkActivity> = HandleDeepLinkActivityMembersInjector(
            userRepository,
            workoutRepository,
            workoutServiceStatus,
            baseDeepLinkUrl
        )

        /**
         * The URL string is stored exactly as given, with no check here for empty or malformed
         * values.
         */
        fun injectBaseDeepLinkUrl(instance: HandleDeepLinkActivity, baseDeepLinkUrl: String) {
            instance.baseDeepLinkUrl = baseDeepLinkUrl
        }

        fun injectUserRepository(instance: HandleDeepLinkActivity, userRepository: UserAuthRepository) {
            instance.userRepository = userRepository
        }

        fun injectWorkoutRepository(instance: HandleDeepLinkActivity, workoutRepository: WorkoutHistoryRepository2) {
            instance.workoutRepository = workoutRepository
        }

        fun injectWorkoutServiceStatus(instance: HandleDeepLinkActivity, workoutServiceStatus: WorkoutServiceStatus) {
            instance.workoutServiceStatus = workoutServiceStatus
        }
    }
}
