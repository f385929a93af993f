/*
 * Injects four services into the application object. create wraps their providers, and
 * injectMembers reads each provider once per call and stores the value through the static setters.
 * Those setters assign plain fields and can also be called directly.
 */
package app.application

import app.auth.UserAuthRepository
import app.auth.WorkoutUploader
import app.messaging.PushRegistrationManager
import app.notification.NotificationChannels
import dagger.MembersInjector
import javax.inject.Provider
import si.garratia.impactwrap.oneplatform.ImpactWrapApplication

/**
 * Fills the application's fields from the root component; each injection reads every provider
 * anew.
 */
class ImpactWrapApplicationInjector(
    private val notificationChannels: Provider<NotificationChannels>,
    private val pushRegistration: Provider<PushRegistrationManager>,
    private val userRepository: Provider<UserAuthRepository>,
    private val workoutUploader: Provider<WorkoutUploader>,
) : MembersInjector<ImpactWrapApplication> {

    /**
     * Fields are set in this order: userRepository, workoutRepository, sessionStore, then
     * notificationChannelManager. If a provider throws, the fields after it stay unset.
     */
    override fun injectMembers(instance: ImpactWrapApplication) {
        injectUserRepository(instance, userRepository.get())
        // The push registration manager is stored in the field named workoutRepository, as the
        // setter's parameter type shows.
        injectWorkoutRepository(instance, pushRegistration.get())
        // The workout uploader goes into the field named sessionStore.
        injectSessionStore(instance, workoutUploader.get())
        injectNotificationChannelManager(instance, notificationChannels.get())
    }

    companion object {
        /**
         * Returns the injector as a MembersInjector; none of the providers is read until
         * injectMembers runs.
         */
        @JvmStatic
        fun create(
            notificationChannels: Provider<NotificationChannels>,
            pushRegistration: Provider<PushRegistrationManager>,
            userRepository: Provider<UserAuthRepository>,
            workoutUploader: Provider<WorkoutUploader>,
        ): MembersInjector<ImpactWrapApplication> =
            ImpactWrapApplicationInjector(notificationChannels, pushRegistration, userRepository, workoutUploader)

        /**
         * Each setter takes a value that is already built, so callers can inject without
         * providers.
         */
        @JvmStatic
        fun injectUserRepository(instance: ImpactWrapApplication, userRepository: UserAuthRepository) {
            instance.userRepository = userRepository
        }

        @JvmStatic
        fun injectWorkoutRepository(instance: ImpactWrapApplication, workoutRepository: PushRegistrationManager) {
            instance.workoutRepository = workoutRepository
        }

        @JvmStatic
        fun injectSessionStore(instance: ImpactWrapApplication, sessionStore: WorkoutUploader) {
            instance.sessionStore = sessionStore
        }

        @JvmStatic
        fun injectNotificationChannelManager(instance: ImpactWrapApplication, channels: NotificationChannels) {
            instance.notificationChannelManager = channels
        }
    }
}
