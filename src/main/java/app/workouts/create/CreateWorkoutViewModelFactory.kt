/*
 * A Dagger Factory whose get resolves all three providers and passes the values to newInstance,
 * which only calls the WorkoutTemplateViewModel constructor; create wraps the providers into a new
 * factory. No instance is kept, so two get calls give two separate view models.
 */
package app.workouts.create

import app.common.ResourceController
import app.workout.ui.WorkoutTemplateViewModel
import dagger.internal.Factory
import javax.inject.Provider
import network.CloudFunctions
import repository.PackInfoRepository

/**
 * Builds the create-workout screen's view model (a WorkoutTemplateViewModel) on each get(),
 * resolving the cloud functions, the workout info repository and the resource controller anew.
 */
class CreateWorkoutViewModelFactory(
    private val impactWrapFunctions: Provider<CloudFunctions>,
    private val workoutInfoRepository: Provider<PackInfoRepository>,
    private val res: Provider<ResourceController>,
) : Factory<WorkoutTemplateViewModel> {

    /**
     * The providers are resolved in parameter order, once per call.
     */
    override fun get(): WorkoutTemplateViewModel =
        newInstance(impactWrapFunctions.get(), workoutInfoRepository.get(), res.get())

    companion object {
        // @JvmStatic lets Java call create directly on the class rather than on Companion.
        @JvmStatic
        fun create(
            impactWrapFunctions: Provider<CloudFunctions>,
            workoutInfoRepository: Provider<PackInfoRepository>,
            res: Provider<ResourceController>,
        ): CreateWorkoutViewModelFactory =
            CreateWorkoutViewModelFactory(impactWrapFunctions, workoutInfoRepository, res)

        fun newInstance(
            impactWrapFunctions: CloudFunctions,
            workoutInfoRepository: PackInfoRepository,
            res: ResourceController,
        ): WorkoutTemplateViewModel = WorkoutTemplateViewModel(impactWrapFunctions, workoutInfoRepository, res)
    }
}
