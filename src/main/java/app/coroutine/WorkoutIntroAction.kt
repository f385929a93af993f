/*
 * Runs the workout intro step. A workout without an intro video moves the coordinator straight to
 * WAITING_TO_START; otherwise the wear side is told INTRO_VIDEO and the coordinator's action flow
 * is watched for the viewer's response.
 */
package app.coroutine

import app.workout5.WorkoutCoordinator
import app.workout3.WorkoutAction
import app.workout3.WorkoutStatus
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import workout.wear.WearCommunication

class WorkoutIntroAction(
    private val coordinator: WorkoutCoordinator,
    private val wearCommunication: WearCommunication
) : SuspendAction {
    override suspend fun execute() {
        // Only the first emitted state is read, and its template decides whether an intro exists.
        val processedTemplate = coordinator.data.first().processedTemplate
        if (processedTemplate.workout.introVideo == null) {
            coordinator.updateStatus(WorkoutStatus.WAITING_TO_START)
        } else {
            wearCommunication.updateStatus(WorkoutStatus.INTRO_VIDEO)
            // Collecting the shared action flow never completes
            coordinator.actions.collect(StateCollector())
        }
    }

    /**
     * IntroVideoWatched moves the status to WAITING_TO_START and CancelRecording moves it to
     * DISPOSED. Every other action is ignored, and collection carries on after either of them.
     */
    private inner class StateCollector : FlowCollector<WorkoutAction> {
        override suspend fun emit(value: WorkoutAction) {
            if (value == WorkoutAction.IntroVideoWatched) {
                coordinator.updateStatus(WorkoutStatus.WAITING_TO_START)
            } else if (value == WorkoutAction.CancelRecording) {
                coordinator.updateStatus(WorkoutStatus.DISPOSED)
            }
        }
    }
}
