/*
 * Builds WorkoutsViewModel instances for dagger. create wraps the repository and resource
 * providers. Each get resolves both providers and passes their values to newInstance, which calls
 * the constructor. No instance is cached, so every get returns a new view model.
 */
package app.workouts.injection

import app.common.ResourceController
import javax.inject.Provider
import dagger.internal.Factory
import repository.WorkoutsRepository

class WorkoutsViewModelProvider(
    private val workoutsRepository: Provider<WorkoutsRepository>,
    private val resources: Provider<ResourceController>
) : Factory<WorkoutsViewModel> {
    override fun get(): WorkoutsViewModel {
        return newInstance(workoutsRepository.get(), resources.get())
    }

    companion object {
        @JvmStatic
        fun create(
            workoutsRepository: Provider<WorkoutsRepository>,
            resources: Provider<ResourceController>
        ): WorkoutsViewModelProvider {
            return WorkoutsViewModelProvider(workoutsRepository, resources)
        }

        /**
         * Builds the view model from ready values, without going through any provider.
         */
        fun newInstance(
            workoutsRepository: WorkoutsRepository,
            resources: ResourceController
        ): WorkoutsViewModel {
            return WorkoutsViewModel(workoutsRepository, resources)
        }
    }
}
