/*
 * Runs a repeated workout segment round by round, delegating each round to runSegmentWithDefaults.
 * Each round stamps its start time and adds run or skipped time to the total timer. It then
 * advances, skips, or returns on END_WORKOUT and GO_TO_PREVIOUS. A rollback node holds the round
 * index and is unregistered on return and on cancellation.
 */
package workout

import java.util.concurrent.CancellationException
import workout.wear.*
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.recording.storage.JournalEvent
import duration.DurationUtils
import app.workout3.TimerMode

internal object RoundSegmentRunner {
internal suspend fun runRound(
    environment: WorkoutEnvironment,
    segment: WorkoutTemplate.Segment,
    position: WorkoutTreePosition,
    exerciseOffset: Int = 0,
    parentRoundIndex: Int = 0
): TimerResult {
    // Holds the round index below; the code unregisters it on every return and on cancellation.
    val rollbackNode = environment.rollbackController.registerNode(segment.id)

    try {
        // Turns the exercise timer off before the first round starts.
        environment.workoutCoordinator.update { data ->
            val timerReset = TimerMode.Off
            data.copy(
                exerciseTimer = timerReset
            )
        }

        // Only a new node at the root is announced, so re-entry does not start the segment again.
        if (position.isAtRoot && rollbackNode.isNewNode) {
            environment.startSegment(segment.name, exercisesCount = 1)
        }

        // Round progress is kept in the rollback node so that it survives a rollback
        var sessionRoundIndex by rollbackNode.rollbackState(0)

        while (
            sessionRoundIndex < segment.repeat
        ) {
            // Adding the pair replaces any earlier entry for this segment id, so the map keeps
            // only the latest round's start.
            environment.workoutCoordinator.update { data ->
                data.copy(
                    segmentStartTimes = data.segmentStartTimes + (segment.id to environment.timeProvider.currentMillis())
                )
            }

            // Child positions shift by the round index, so startPosition 5 in round 2 becomes 7.
            // The exercise offset applies only when repeat is 1; otherwise each round starts at
            // offset 0.
            val result = environment.runSegmentWithDefaults(
                segment = segment,
                position = position.copy(
                    startPosition = position.startPosition + sessionRoundIndex,
                    parentGlobalRoundIndex = position.parentGlobalRoundIndex + sessionRoundIndex,
                    canGoBack = position.startPosition + sessionRoundIndex > 0 &&
                        environment.rollbackController.canRollBack,
                    parentProgressRoundIndex = parentRoundIndex
                ),
                exerciseOffset = if (segment.repeat == 1) exerciseOffset else 0,
                parentRoundIndex = if (position.isAtRoot) sessionRoundIndex else parentRoundIndex
            )

            // A round that ran or was skipped counts toward the total timer, as in SegmentNavigator.
            if (result.style == LoopResult.NORMAL || result.style == LoopResult.SKIP) {
                environment.workoutCoordinator.update { it.copy(totalTimerDuration = it.totalTimerDuration + result.elapsedTime) }
            }

            when (result.style) {
                LoopResult.NORMAL -> {
                    sessionRoundIndex++
                }
                LoopResult.END_WORKOUT, LoopResult.GO_TO_PREVIOUS -> {
                    environment.rollbackController.unregisterNode(rollbackNode)

                    return result
                }
                // With repeat 3, a skip in round 1 is journalled and moves on to round 2, but a
                // skip in round 2 returns the skip result.
                LoopResult.SKIP -> {
                    // Skipping the last round ends this segment with the skip result
                    if (sessionRoundIndex >= segment.repeat - 1) {
                        environment.rollbackController.unregisterNode(rollbackNode)

                        return result
                    }

                    environment.journaller.record(
                        JournalEvent.Skip(
                            time = environment.timeProvider.instant(),
                            level = JournalEvent.SkipLevel.ROUND
                        )
                    )

                    sessionRoundIndex++
                }
            }
        }

        if (position.isAtRoot) {
            environment.endSegment(false)
        }
    } catch (e: CancellationException) {
        environment.rollbackController.unregisterNode(rollbackNode)

        throw e
    }

    environment.rollbackController.unregisterNode(rollbackNode)

    // Round times were already added to the total timer, so the segment's own result carries empty
    // durations.
    return TimerResult(
        style = LoopResult.NORMAL,
        elapsedTime = DurationUtils.empty,
        pausedTime = DurationUtils.empty
    )
}
}
