/*
 * Builds AchievementsViewModel instances for Dagger: get pulls a ResourceController and an
 * AchievementsRepository from their providers on each call and passes them to newInstance, so each
 * get returns a new view model.
 */
package achievements3

import app.common.ResourceController
import dagger.internal.Factory
import javax.inject.Provider
import ti.AchievementsRepository

public class AchievementsViewModelFactory(
    private val resources: Provider<ResourceController>,
    private val achievementsRepository: Provider<AchievementsRepository>,
) : Factory<AchievementsViewModel> {
    override fun get(): AchievementsViewModel {
        return newInstance(resources.get(), achievementsRepository.get())
    }

    public companion object {
        /**
         * create only stores the providers; nothing is resolved until get is called.
         */
        @JvmStatic
        public fun create(
            resources: Provider<ResourceController>,
            achievementsRepository: Provider<AchievementsRepository>
        ): AchievementsViewModelFactory =
            AchievementsViewModelFactory(resources, achievementsRepository)

        public fun newInstance(resources: ResourceController,
            achievementsRepository: AchievementsRepository): AchievementsViewModel {
            return AchievementsViewModel(resources, achievementsRepository)
        }
    }
}
