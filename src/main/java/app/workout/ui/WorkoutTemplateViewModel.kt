/*
 * Backs the screen that creates, edits and loads one workout template. Create and edit build the
 * same request body and report completion through postWorkout. Loading reads the template from the
 * pack info repository and publishes it on uiState. Writes go through the cloud functions client,
 * and reads go through the repository.
 */
package app.workout.ui

import app.common.ChartState
import app.common.ResourceController
import app.coroutines.BaseViewModel
import app.resource.Resource
import app.resource.ResourceLiveData
import kotlinx.coroutines.flow.MutableStateFlow
import repository.PackInfoRepository
import network.CloudFunctions
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutTemplateRequestBody
import si.garratia.impactwrap.workout.data.model.WorkoutType

class WorkoutTemplateViewModel(
    private val impactWrapFunctions: CloudFunctions,
    private val workoutInfoRepository: PackInfoRepository,
    private val res: ResourceController
) : BaseViewModel() {

    /**
     * Starts as ChartStateLoaded with no arguments until loadWorkout publishes a value.
     */
    val uiState = MutableStateFlow<ChartState<WorkoutTemplate?>>(ChartState.ChartStateLoaded())

    /**
     * Both create and edit report into this one stream, so observers cannot tell which call
     * produced a Success.
     */
    private val postWorkoutDelegate = ResourceLiveData<Unit>()
    val postWorkout by postWorkoutDelegate

    fun createWorkout(name: String, rounds: List<RoundInfo>) {
        resourceManager.launchResource(postWorkoutDelegate) {
            // The type is always IW_WORKOUT and the countdown always 3; only name and rounds come
            // from the caller.
            val requestBody = WorkoutTemplateRequestBody(
                type = WorkoutType.IW_WORKOUT.jsonName,
                name = name,
                countdown = 3,
                rounds = rounds
            )

            impactWrapFunctions.createNewWorkoutTemplate(requestBody)
            // Reached only after the create call returns, so Success follows a completed request.
            emitValue(Resource.Success(Unit))
        }
    }

    fun editWorkout(workoutId: String, name: String, rounds: List<RoundInfo>) {
        resourceManager.launchResource(postWorkoutDelegate) {
            val requestBody = WorkoutTemplateRequestBody(
                type = WorkoutType.IW_WORKOUT.jsonName,
                name = name,
                countdown = 3,
                rounds = rounds
            )

            impactWrapFunctions.editExistingWorkoutTemplate(workoutId, requestBody)
            // Refreshes the repository's info for this id after the edit, so later getWorkoutInfo
            // calls reflect it; create has no such step.
            workoutInfoRepository.refreshWorkoutInfo(workoutId, true)

            emitValue(Resource.Success(Unit))
        }
    }

    fun loadWorkout(workoutId: String) {
        res.launchResourceControlTask(uiState) {
            val info = workoutInfoRepository.getWorkoutInfo(workoutId)
            // Null when the info has no workoutTemplate or its template is null, and that null is
            // still emitted.
            val workout = info.workoutTemplate?.template

            emitValue(ChartState.ChartStateLoading(workout))
        }
    }
}
