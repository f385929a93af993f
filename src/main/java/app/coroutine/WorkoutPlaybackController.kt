/*
 * Runs a three-second countdown before a workout, sending each value both to the watch and to the
 * coordinator's state. It reads the coordinator data once and checks the template's segment, or
 * else its first exercise, for leading video media; a match is stored as the segment that must
 * buffer first. A child coroutine watches coordinator actions meanwhile: an end-of-buffering
 * action clears the stored segment, and a cancel action sets the status to DISPOSED. After the
 * countdown the status becomes BUFFERING_VIDEO if a segment is still stored, otherwise
 * IN_PROGRESS.
 */
package app.coroutine

import app.datetime.TimeProvider
import app.workout3.WorkoutAction
import app.workout3.WorkoutStatus
import app.workout5.WorkoutCoordinator
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import workout.wear.WearCommunication

class WorkoutPlaybackController(
    private val workoutCoordinator: WorkoutCoordinator,
    private val timeProvider: TimeProvider,
    private val wearCommunication: WearCommunication,
) : SuspendAction {

    /**
     * Set before the countdown and read after it, so a buffering-ended action that arrives during
     * the countdown clears it and leads to IN_PROGRESS.
     */
    private var currentSegment: WorkoutTemplate.Segment? = null

    private fun CoroutineScope.collectPlaybackState() {
        launch {
            workoutCoordinator.actions.collect { action ->
                when (action) {
                    WorkoutAction.MarkVideoBufferingEnded -> {
                        currentSegment = null
                    }
                    WorkoutAction.CancelRecording -> {
                        workoutCoordinator.setStatus(WorkoutStatus.DISPOSED)
                    }
                    else -> return@collect
                }
            }
        }
    }

    override suspend fun execute() {
        coroutineScope {
            // Only the first emission is used, so later data changes do not affect this run.
            val first = workoutCoordinator.data.first()
            val template = first.processedTemplate.template

            wearCommunication.sendStatus(WorkoutStatus.COUNTDOWN)

            // Segment whose first media is a video; it has to buffer before the workout starts
            currentSegment = template.segment.takeIf { it.media.firstOrNull()?.isVideo() == true }
                ?: template.segment.exercises.firstOrNull()?.takeIf { it.media.firstOrNull()?.isVideo() == true }

            // Launched inside the coroutineScope, so execute returns only after this collection
            // finishes.
            collectPlaybackState()

            // Steps 0, 1 and 2 send 3, 2 and 1, each followed by a one-second delay.
            repeat(3) { step ->
                wearCommunication.sendCountdown(3 - step)
                workoutCoordinator.updateState {
                    it.copy(countdownValue = 3 - step)
                }
                delay(TimeUnit.SECONDS.toMillis(1))
            }

            val status = if (currentSegment != null) WorkoutStatus.BUFFERING_VIDEO else WorkoutStatus.IN_PROGRESS
            workoutCoordinator.setStatus(status)

            // Only for a pending video segment: both round indices become -1, and
            // segmentStartTimes is replaced by a single entry holding the current time.
            currentSegment?.let { segment ->
                workoutCoordinator.updateState {
                    it.copy(
                        currentSegment = segment,
                        globalRoundIndex = -1,
                        globalProgressRoundIndex = -1,
                        segmentStartTimes = mapOf(segment.id to timeProvider.currentMillis()),
                    )
                }
            }
        }
    }
}
