/*
 * Moves the workout status and heart-rate state in response to coordinator actions, with a timer
 * as fallback. A child coroutine handles the actions, while the parent waits ten seconds and then
 * sets IN_PROGRESS in any case.
 */
package app.coroutine

import app.workout3.WorkoutAction
import app.workout3.WorkoutStatus
import app.workout5.WorkoutCoordinator
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WorkoutStateHandler(private val workoutCoordinator: WorkoutCoordinator) : SuspendAction {

    override suspend fun execute() {
        coroutineScope {
            // Because this runs inside coroutineScope, execute does not return until this
            // collection ends.
            launch {
                workoutCoordinator.actions.collect { action ->
                    when (action) {
                        WorkoutAction.MarkVideoBufferingEnded -> workoutCoordinator.setStatus(WorkoutStatus.IN_PROGRESS)
                        // Pause keeps the heart-rate data but sets its value to 0, and a null
                        // heartRateData stays null.
                        WorkoutAction.Pause -> workoutCoordinator.updateState { it.copy(heartRateData = it.heartRateData?.copy(hrValue = 0)) }
                        WorkoutAction.Resume -> workoutCoordinator.updateState { it.copy(heartRateData = null) }
                        WorkoutAction.CancelRecording -> workoutCoordinator.setStatus(WorkoutStatus.DISPOSED)
                        else -> return@collect
                    }
                }
            }

            // Start the workout after 10 seconds even if nothing else happened
            delay(10_000)
            workoutCoordinator.setStatus(WorkoutStatus.IN_PROGRESS)
        }
    }
}
