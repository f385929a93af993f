/*
 * Ends a workout as a SuspendAction: it tells the wear side it is uploading, stops the set and
 * exercise timers, logs an end_workout event, then either disposes the workout at once or records
 * the end in the journal and uploads the journal file. WorkoutCoordinator holds the shared state;
 * each step changes it through updateState and reads it back through data.first(). Success or
 * failure of the upload both end up in uploadStatus, and on each path where execute returns
 * normally the coordinator status is set to DISPOSED.
 */
package app.coroutine

import app.common.ChartState
import app.common.ResourceControlException
import app.datetime.TimeProvider
import app.journal.Journaller
import logging.ErrorLogger
import app.upload.WorkoutUploadException
import app.upload.WorkoutUploadRepository
import app.workout.analytics.WorkoutEventLogger
import app.workout5.WorkoutCoordinator
import app.workout.state.WorkoutState
import app.workout3.WorkoutStatus
import app.workout.timer.withTimeOffset
import kotlinx.coroutines.flow.first
import si.garratia.impactwrap.workout.recording.storage.JournalEvent
import workout.wear.WearCommunication

class WorkoutFinisher(
    private val timeProvider: TimeProvider,
    private val journaller: Journaller,
    private val workoutCoordinator: WorkoutCoordinator,
    private val workoutUploadRepository: WorkoutUploadRepository,
    private val analytics: WorkoutEventLogger,
    private val wearCommunication: WearCommunication
) : SuspendAction {
    override suspend fun execute() {
        wearCommunication.updateStatus(WorkoutStatus.UPLOADING)
        // One timestamp is taken so both timers are offset against the same instant.
        val now = timeProvider.currentMillis()
        // Stops the workout in a single state copy: both timers are rebuilt with withTimeOffset
        // against now, and isRunning is cleared.
        workoutCoordinator.updateState { state: WorkoutState ->
            state.copy(
                setTimer = withTimeOffset(
                    state.setTimer,
                    now
                ),
                exerciseTimer = withTimeOffset(
                    state.exerciseTimer,
                    now
                ),
                isRunning = false
            )
        }
        // Reads the state once, after the timer update is requested. This snapshot feeds the
        // analytics event, the save check, the error log and every upload argument below.
        val workoutState = workoutCoordinator.data.first()
        analytics.logEvent("end_workout", workoutState)
        // When the workout cannot be saved, nothing is journalled or uploaded, and the status goes
        // straight to DISPOSED.
        if (!workoutState.canSaveWorkout) {
            workoutCoordinator.updateStatus(WorkoutStatus.DISPOSED)
            return
        }
        val end = timeProvider.instant()
        // The end event is recorded and flushed before journaller.file() is passed to the upload
        // below.
        journaller.record(JournalEvent.WorkoutEnd(end))
        journaller.flush()
        // uploadStatus is set to ChartStateLoaded before the upload call and replaced with the
        // outcome afterwards.
        workoutCoordinator.updateState { state: WorkoutState ->
            state.copy(
                uploadStatus = ChartState.ChartStateLoaded()
            )
        }
        val newState: ChartState<String> = try {
            // End time as local epoch seconds in the user's zone
            val offset = end.epochSecond + timeProvider.zoneId().rules.getOffset(end).totalSeconds
            val response = try {
                workoutUploadRepository.upload(
                    workoutState.processedTemplate.workout.name,
                    offset,
                    journaller.file(),
                    workoutState.packId
                )
            } catch (e: Exception) {
                // Only a WorkoutUploadException is reported to ErrorLogger, with workoutId and
                // packId written as "null" when missing. Every exception is then rethrown to the
                // outer handlers.
                if (e is WorkoutUploadException) {
                    ErrorLogger.log(
                        IllegalStateException(
                            "Workout upload failed. Workout: " +
                                (workoutState.workoutId ?: "null") +
                                ",Workout: " +
                                (workoutState.packId ?: "null") +
                                ", ",
                            e
                        )
                    )
                }
                throw e
            }
            // On success, the workoutId from the upload response becomes the new upload state.
            ChartState.ChartStateLoading(response.workoutId)
        } catch (e2: ResourceControlException) {
            // A ResourceControlException becomes the error state unchanged.
            ChartState.ChartStateError(e2)
        } catch (e3: Exception) {
            // Any other exception is wrapped as the cause of a new WorkoutUploadException.
            ChartState.ChartStateError(WorkoutUploadException(cause = e3))
        }
        workoutCoordinator.updateState { state: WorkoutState ->
            state.copy(
                uploadStatus = newState
            )
        }
        // DISPOSED is set only after uploadStatus holds the outcome, whether the upload succeeded
        // or failed.
        workoutCoordinator.updateStatus(WorkoutStatus.DISPOSED)
    }
}
