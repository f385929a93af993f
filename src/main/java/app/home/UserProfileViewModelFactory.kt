/*
 * Dagger factory that builds an EditProfileViewModel from eight injected providers. Each get call
 * resolves every provider at that moment and hands the results to newInstance, so each call yields
 * a new view model. create only wraps the providers in a factory. newInstance passes
 * already-resolved values straight to the view model constructor in the same positional order.
 */
package app.home

import app.analytics.Analytics
import app.auth.UserAuthRepository
import app.auth.WorkoutUploadManager
import app.homefeed.cache.FeedRepository
import app.messaging.PushRegistrationManager
import app.workout6.SyncTarget
import datastore.SettingsStore
import dagger.internal.Factory
import javax.inject.Provider

public class UserProfileViewModelFactory : Factory<EditProfileViewModel>  {
    /**
     * Only stores the providers and resolves none of them, so building the factory creates no
     * dependency until get runs.
     */
    public constructor(
        userRepository: Provider<UserAuthRepository>,
        register: Provider<PushRegistrationManager>,
        feedRepository: Provider<FeedRepository>,
        workoutUploadManager: Provider<WorkoutUploadManager>,
        healthConnectController: Provider<SyncTarget>,
        clearRepositoryCaches: Provider<Set<ClearableRepository>>,
        tabNavigationManager: Provider<SettingsStore>,
        analytics: Provider<Analytics>,
    ) {
        this.userRepository = userRepository
        this.register = register
        this.feedRepository = feedRepository
        this.workoutUploadManager = workoutUploadManager
        this.healthConnectController = healthConnectController
        this.clearRepositoryCaches = clearRepositoryCaches
        this.tabNavigationManager = tabNavigationManager
        this.analytics = analytics
    }

    /**
     * Argument order here must match newInstance's parameters, since every value is passed by
     * position.
     */
    public override fun `get`(): EditProfileViewModel = newInstance(userRepository.get(), register.get(),
            feedRepository.get(), workoutUploadManager.get(), healthConnectController.get(), clearRepositoryCaches.get(),
            tabNavigationManager.get(), analytics.get())

    /**
     * Each provider field is read only in get, once per call.
     */
    private val userRepository: Provider<UserAuthRepository>

    private val register: Provider<PushRegistrationManager>

    private val feedRepository: Provider<FeedRepository>

    private val workoutUploadManager: Provider<WorkoutUploadManager>

    private val healthConnectController: Provider<SyncTarget>

    /**
     * Supplies the whole set of clearable repositories as one value, passed on to the view model
     * as a single argument.
     */
    private val clearRepositoryCaches: Provider<Set<ClearableRepository>>

    private val tabNavigationManager: Provider<SettingsStore>

    private val analytics: Provider<Analytics>

    public companion object {
        // Static entry point that only wraps the given providers and resolves none of them.
        @JvmStatic
        public fun create(
            userRepository: Provider<UserAuthRepository>,
            register: Provider<PushRegistrationManager>,
            feedRepository: Provider<FeedRepository>,
            workoutUploadManager: Provider<WorkoutUploadManager>,
            healthConnectController: Provider<SyncTarget>,
            clearRepositoryCaches: Provider<Set<ClearableRepository>>,
            tabNavigationManager: Provider<SettingsStore>,
            analytics: Provider<Analytics>,
        ): UserProfileViewModelFactory = UserProfileViewModelFactory(userRepository, register,
            feedRepository, workoutUploadManager, healthConnectController, clearRepositoryCaches,
            tabNavigationManager, analytics)

        // Builds the view model directly from resolved dependencies, so callers that already hold
        // them can skip the providers.
        @JvmStatic
        public fun newInstance(
            userRepository: UserAuthRepository,
            register: PushRegistrationManager,
            feedRepository: FeedRepository,
            workoutUploadManager: WorkoutUploadManager,
            healthConnectController: SyncTarget,
            clearRepositoryCaches: Set<ClearableRepository>,
            tabNavigationManager: SettingsStore,
            analytics: Analytics,
        ): EditProfileViewModel = EditProfileViewModel(userRepository, register, feedRepository,
            workoutUploadManager, healthConnectController, clearRepositoryCaches,
            tabNavigationManager, analytics)
    }
}
