/*
 * Builds WorkoutTemplateViewModel instances from three providers, resolving the providers on every
 * get call.
 */
package app.workout.ui

import app.common.ResourceController
import dagger.internal.Factory
import javax.inject.Provider
import repository.PackInfoRepository
import network.CloudFunctions

class WorkoutViewModelProvider(
    private val impactWrapFunctions: Provider<CloudFunctions>,
    private val workoutInfoRepository: Provider<PackInfoRepository>,
    private val res: Provider<ResourceController>
) : Factory<WorkoutTemplateViewModel> {
    /**
     * Calls every provider anew on each get, so each call returns a new view model.
     */
    override fun get(): WorkoutTemplateViewModel =
        createViewModel(impactWrapFunctions.get(), workoutInfoRepository.get(), res.get())

    companion object {
        @JvmStatic
        fun create(
            impactWrapFunctions: Provider<CloudFunctions>,
            workoutInfoRepository: Provider<PackInfoRepository>,
            res: Provider<ResourceController>
        ): WorkoutViewModelProvider =
            WorkoutViewModelProvider(impactWrapFunctions, workoutInfoRepository, res)

        // Takes resolved values, so callers that already hold the dependencies can build the view
        // model without providers.
        fun createViewModel(
            impactWrapFunctions: CloudFunctions,
            workoutInfoRepository: PackInfoRepository,
            res: ResourceController
        ): WorkoutTemplateViewModel =
            WorkoutTemplateViewModel(impactWrapFunctions, workoutInfoRepository, res)
    }
}
