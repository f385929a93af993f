/*
 * Factory of the kind Dagger generates: it holds providers, not instances, so each dependency is
 * looked up again for every view model it builds.
 */
package app.mainnav

import achievements.AchievementsRepository
import app.common.ResourceController
import dagger.internal.Factory
import datastore.SettingsStore
import javax.inject.Provider

/**
 * Dagger-style factory for the main screen's [AchievementsViewModel]; every get() resolves the
 * three providers again and builds a new view model.
 */
class AchievementsViewModelFactory(
    private val resources: Provider<ResourceController>,
    private val achievementsRepository: Provider<AchievementsRepository>,
    private val tabNavigationManager: Provider<SettingsStore>,
) : Factory<AchievementsViewModel> {

    /**
     * Each call builds a distinct view model, because nothing here caches one.
     */
    override fun get(): AchievementsViewModel =
        newInstance(resources.get(), achievementsRepository.get(), tabNavigationManager.get())

    companion object {
        // create only wraps the providers; nothing is resolved until get() is called.
        @JvmStatic
        fun create(
            resources: Provider<ResourceController>,
            achievementsRepository: Provider<AchievementsRepository>,
            tabNavigationManager: Provider<SettingsStore>,
        ): AchievementsViewModelFactory =
            AchievementsViewModelFactory(resources, achievementsRepository, tabNavigationManager)

        // Builds directly from dependencies that are already resolved, for callers that hold them;
        // get() also goes through it.
        @JvmStatic
        fun newInstance(
            resources: ResourceController,
            achievementsRepository: AchievementsRepository,
            tabNavigationManager: SettingsStore,
        ): AchievementsViewModel = AchievementsViewModel(resources, achievementsRepository, tabNavigationManager)
    }
}
