/*
 * Dagger factory for AchievementSharePresenter: get resolves both providers at call time and
 * builds a new presenter on each call.
 */
package share.achievements

import app.common.ResourceController
import repository.AchievementsRepository

class AchievementSharePresenterProvider(
        private val resources: javax.inject.Provider<ResourceController>,
        private val achievementsRepository: javax.inject.Provider<AchievementsRepository>
) : dagger.internal.Factory<AchievementSharePresenter> {

    override fun get(): AchievementSharePresenter {
        // Each get call asks both providers again, so instance reuse depends on how those
        // providers are scoped.
        val resources = this.resources.get()
        val achievementsRepository = this.achievementsRepository.get()
        return createPresenter(resources, achievementsRepository)
    }

    companion object {

        /**
         * Only wraps the two providers; nothing is resolved until get is called.
         */
        @JvmStatic
        fun create(
                resources: javax.inject.Provider<ResourceController>,
                achievementsRepository: javax.inject.Provider<AchievementsRepository>
        ): AchievementSharePresenterProvider {
            return AchievementSharePresenterProvider(resources, achievementsRepository)
        }

        /**
         * Builds the presenter from ready instances, which get uses after resolving its providers.
         */
        fun createPresenter(
                resources: ResourceController,
                achievementsRepository: AchievementsRepository
        ): AchievementSharePresenter {
            return AchievementSharePresenter(resources, achievementsRepository)
        }
    }
}
