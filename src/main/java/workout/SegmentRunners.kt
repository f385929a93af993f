/*
 * Pieces of the segment tree walk. runSegmentChildren repeats a set's children for its rounds. It
 * hands each child to runSegment with a WorkoutTreePosition derived from the parent's, and keeps
 * its indexes in a rollback node so that going back resumes at the saved step.
 * runSegmentWithDefaults writes the round indexes to the coordinator, then passes one round to
 * WorkoutRoundController. The rest journal a round boundary or rebuild the exercise timer in
 * WorkoutData.
 */
package workout

import app.datetime.TimeProvider
import app.workout3.TimerMode
import app.workout3.WorkoutData
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.recording.storage.JournalEvent
import workout.wear.rollbackState

/** Where a segment sits, in the names the round runners use. */
val WorkoutTreePosition.isAtRoot: Boolean get() = atRoot
/**
 * isLastSegment reads the same flag as isLastExerciseInWorkout.
 */
val WorkoutTreePosition.isLastExerciseInWorkout: Boolean get() = lastExerciseInWorkout
val WorkoutTreePosition.isLastSegment: Boolean get() = lastExerciseInWorkout
val WorkoutTreePosition.isCurrentSegmentHasDuration: Boolean get() = currentSegmentHasDuration
/**
 * A missing next segment counts as duration 0, so the final segment gives false.
 */
val WorkoutTreePosition.nextSegmentHasDuration: Boolean get() = (next?.duration ?: 0) > 0

/**
 * Runs one round of an exercise (and its rest) for [RoundSegmentRunner]: [exerciseOffset] is the
 * exercise's index, the position's [WorkoutTreePosition.startPosition] the round's; the progress
 * bar moves to [parentRoundIndex].
 */
suspend fun WorkoutEnvironment.runSegmentWithDefaults(
    segment: WorkoutTemplate.Segment,
    position: WorkoutTreePosition,
    exerciseOffset: Int = 0,
    parentRoundIndex: Int = 0,
): TimerResult {
    // Written before the round runs, so the coordinator already holds this round's indexes while
    // it runs.
    workoutCoordinator.update {
        it.copy(globalRoundIndex = position.parentGlobalRoundIndex, globalProgressRoundIndex = parentRoundIndex)
    }
    return WorkoutRoundController.runSegment(
        this,
        segment,
        position,
        startRound = exerciseOffset,
        endRound = position.startPosition,
    )
}

/**
 * Walks a set's children once per round (a timed AMRAP until its set timer stops it); the walk
 * position lives in the rollback node so that going back resumes there. Ending the workout or
 * going back stops the walk with that result.
 */
suspend fun runSegmentChildren(
    env: WorkoutEnvironment,
    segment: WorkoutTemplate.Segment,
    position: WorkoutTreePosition,
): LoopResult {
    // The node is keyed by the segment id and unregistered on every exit: a normal end, an early
    // END_WORKOUT or GO_TO_PREVIOUS, and cancellation.
    val rollbackNode = env.rollbackController.registerNode(segment.id)
    try {
        // Both indexes live in the node's data under the names roundIndex and childIndex, and
        // every ++ writes through. When the node is replayed after going back, the loops start
        // from the saved values rather than 0.
        var roundIndex: Int by rollbackNode.rollbackState(0)
        var childIndex: Int by rollbackNode.rollbackState(0)
        val children = segment.exercises
        // A timed AMRAP gets Int.MAX_VALUE rounds, so it ends only when the set timer cancels the
        // walk; otherwise repeat rounds run, and a repeat of 0 or less runs nothing and returns
        // NORMAL.
        val rounds = if (position.setTimerActive && segment.kind == WorkoutTemplate.ExerciseKind.AMRAP) Int.MAX_VALUE else segment.repeat
        while (roundIndex < rounds) {
            while (childIndex < children.size) {
                val child = children[childIndex]
                val lastRound = roundIndex == rounds - 1
                // Example: parent index 10, three children, round 2, child 1 gives
                // parentGlobalRoundIndex 10 + 2·3 + 1 = 17. After the last child, next is the
                // first child again, or the parent's next on the last round. For child 0,
                // previousSegmentHasDuration is false because getOrNull(-1) is null.
                val result = runSegment(
                    env,
                    child,
                    WorkoutTreePosition(
                        depth = position.depth + 1,
                        parentGlobalRoundIndex = position.parentGlobalRoundIndex + roundIndex * children.size + childIndex,
                        durationUntilNow = null,
                        lastExerciseInWorkout = position.lastExerciseInWorkout && lastRound && childIndex == children.size - 1,
                        setTimerActive = position.setTimerActive,
                        next = children.getOrNull(childIndex + 1) ?: (if (lastRound) position.next else children.first()),
                        canGoBack = env.rollbackController.hasSavedState(),
                        previousSegmentHasDuration = (children.getOrNull(childIndex - 1)?.duration ?: 0) > 0,
                        currentSegmentHasDuration = child.duration > 0,
                        atRoot = false,
                    )
                ) as LoopResult
                // Ending the workout or going back must unwind every level, so the result is
                // returned at once; NORMAL and SKIP both move on to the next child.
                if (result == LoopResult.END_WORKOUT || result == LoopResult.GO_TO_PREVIOUS) {
                    env.rollbackController.unregisterNode(rollbackNode)
                    return result
                }
                childIndex++
            }
            // childIndex is reset only after a full round, so a restored childIndex resumes
            // mid-round.
            roundIndex++
            childIndex = 0
        }
    } catch (e: CancellationException) {
        // A cancel, such as the set timer running out, still releases the node before the
        // cancellation is rethrown; kotlinx.coroutines' CancellationException is this same JVM
        // class.
        env.rollbackController.unregisterNode(rollbackNode)
        throw e
    }
    env.rollbackController.unregisterNode(rollbackNode)
    return LoopResult.NORMAL
}

/** Ends the running round when the workout is ended in it. */
fun WorkoutEnvironment.abortRound() = endRound(false)

/** Journals the end of a round's timer; [floorTimer] is false when its exercises were skipped. */
internal fun completeRound(env: WorkoutEnvironment, floorTimer: Boolean) {
    // The end time comes from the environment's clock, which is its timeProvider.
    env.journaller.write(JournalEvent.RoundEnd(env.clock.instant(), floorTimer))
}

/** Journals the start of a segment that walks its exercises (see [startSegment]). */
fun WorkoutEnvironment.applySegmentInfo(
    segmentName: String,
    targetType: String?,
    targetRepeats: Int?,
    targetValues: List<Double>?,
    targetUnit: WorkoutTemplate.Unit?,
    exercisesCount: Int?,
) = startSegment(segmentName, targetType, targetRepeats, targetValues, targetUnit, exercisesCount)

/**
 * Resets the round: no round impact yet, the exercise timer standing at [roundStartTime] while
 * the clock is stopped ([isRunning] false) or counting up from it.
 */
fun WorkoutData.resetRoundState(
    roundStartTime: Duration,
    timeProvider: TimeProvider,
    isRunning: Boolean,
): WorkoutData = copy(
    isRunning = isRunning,
    roundImpactScore = 0f,
    exerciseTimer = if (isRunning) {
        // Now minus the elapsed time: at now = 100000 ms with roundStartTime 30 s this passes
        // 70000, so counting up from there the timer already reads 30 s.
        TimerMode.CountUp(timeProvider.currentMillis() - roundStartTime.inWholeMilliseconds)
    } else {
        // When stopped, the timer holds roundStartTime.
        TimerMode.Fixed(roundStartTime, null)
    },
)

/** The exercise timer for a round or rest of [duration], resumed [elapsedStart] into it. */
fun WorkoutData.withTimer(
    duration: Duration,
    clock: TimeProvider,
    maxTime: Duration = duration,
    elapsedStart: Duration = Duration.ZERO,
): WorkoutData = withRoundTimerStart(duration, clock, maxTime, isExerciseTimer = true, durationUntilNow = elapsedStart)
