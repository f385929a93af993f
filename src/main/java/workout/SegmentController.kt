/*
 * Resets session timing, publishes a segment's targets, and runs a segment through
 * SegmentNavigator. runSegment wraps navigation in a rollback node registered for the segment id.
 * It unregisters that node once navigation returns or is cancelled.
 */
package workout

import java.util.concurrent.CancellationException
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import duration.DurationUtils
import app.workout3.WorkoutData

internal object SegmentController {
internal fun resetSession(environment: WorkoutEnvironment) {
    resetSessionState(environment = environment)
}

internal fun showSegment(environment: WorkoutEnvironment, segment: WorkoutTemplate.Segment) {
    updateSegmentInfo(environment, segment)
}

internal suspend fun runSegment(
    environment: WorkoutEnvironment,
    segment: WorkoutTemplate.Segment,
    position: WorkoutTreePosition
): LoopResult {
    val rollbackNode = environment.rollbackController.registerNode(segment.id)

    return try {
        SegmentNavigator(rollbackNode).navigate(
            env = environment,
            segment = segment,
            sessionPosition = position
        )
    } catch (e: CancellationException) {
        environment.rollbackController.unregisterNode(rollbackNode)

        throw e
    }.apply {
        // Runs only after a normal return; the cancellation path unregisters before rethrowing, so
        // each of those paths unregisters once.
        environment.rollbackController.unregisterNode(rollbackNode)
    }
}

private fun resetSessionState(environment: WorkoutEnvironment) {
    // Clears any pause start and resets round state to the initial time with the timer not
    // running.
    environment.workoutCoordinator.update { data: WorkoutData ->
        data.copy(
            pauseStartTime = null
        ).resetRoundState(
            roundStartTime = DurationUtils.initial,
            timeProvider = environment.timeProvider,
            isRunning = false
        )
    }
}

private fun updateSegmentInfo(environment: WorkoutEnvironment, segment: WorkoutTemplate.Segment) {
    // The unit is passed only alongside target values, so a segment without targets reports no
    // unit.
    environment.applySegmentInfo(
        segmentName = segment.name,
        targetType = segment.kind?.jsonName,
        targetRepeats = segment.repeat,
        targetValues = segment.targetValues,
        targetUnit = if (segment.targetValues != null) segment.unit else null,
        exercisesCount = segment.exercises.size
    )
}
}
