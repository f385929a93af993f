/*
 * Drives one workout segment: its exercise round, then an optional rest, each timed by
 * runWorkoutTimer and recorded both in the journal and in the shared state controller. runSegment
 * is the entry point. It opens a rollback node for the segment, calls runRound, decides whether
 * runActiveRest follows, and merges the two TimerResults. Timer offsets, flags and the impact
 * score are rollbackProperty values on that node, so later runs on the same node read them back.
 * Each timer outcome maps to a rollback action: NORMAL executes, GO_TO_PREVIOUS steps back, and
 * SKIP saves the paused offset and then undoes.
 */
package workout

import app.resource.ids.StringIds
import app.workout.text.describeSegment
import workout.wear.RollbackController
import workout.wear.*
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.flow.first
import app.workout3.ClickAction
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutType
import si.garratia.impactwrap.workout.data.model.formatUnit
import si.garratia.impactwrap.workout.recording.storage.JournalEvent

internal object WorkoutRoundController {
/**
 * Runs the active rest segment.
 * @return The [TimerResult] result of running the timer.
 */
private suspend fun runActiveRest(
    segment: WorkoutTemplate.Segment,
    env: WorkoutEnvironment,
    position: WorkoutTreePosition,
    startRound: Int,
    endRound: Int,
    rollbackRoot: RollbackController.RollbackNode,
    skipAllExercises: Boolean,
): TimerResult {
    // Stored on the segment's rollback node and zero on a first run; a nonzero value means the
    // rest is resumed after a SKIP, so startRest marks the journal entry as continuing the
    // previous one.
    var restElapsedStart by rollbackProperty(rollbackRoot, Duration.ZERO)

    val startTime = env.clock.instant()

    startRest(
        env,
        segment,
        position,
        startRound,
        endRound,
        restElapsedStart,
        restElapsedStart != Duration.ZERO,
        skipAllExercises
    )

    // Counts down the segment's rest, starting from the stored offset rather than from zero.
    val res = runWorkoutTimer(
        env,
        getRestNanos(segment),
        restElapsedStart,
    )

    // Interrupted outcomes add wall-clock time to the elapsed total here, while a NORMAL finish
    // instead adds the full rest length in finishRound; nothing is added at the root.
    if (res.style != LoopResult.NORMAL && !position.atRoot) {
        accumulateElapsed(env, startTime, res.elapsedTime)
    }

    when (res.style) {
        LoopResult.NORMAL -> {
            // NORMAL commits the rollback step before the rest end is journalled.
            env.rollback.execute()
            finishRound(
                env = env,
                segment = segment,
                updateState = !position.atRoot,
                roundComplete = true
            )
        }
        LoopResult.GO_TO_PREVIOUS -> {
            env.rollback.goToPrevious()
        }
        LoopResult.SKIP -> {
            // Sync the rest timer with the workout timer
            restElapsedStart = res.pausedTime
            env.rollback.undo()
        }
        else -> Unit
    }
    return res
}

/**
 * Runs the rounds of the segment, followed by its rest if there is one.
 * @param targets Target value used when the segment has none.
 * @return [TimerResult] The result of running the timer.
 */
suspend fun runSegment(
    env: WorkoutEnvironment,
    segment: WorkoutTemplate.Segment,
    position: WorkoutTreePosition,
    startRound: Int = 0,
    endRound: Int = startRound,
    targets: Double? = null,
): TimerResult {
    // The node, keyed by segment id, owns every rollbackProperty used here and in runRound and
    // runActiveRest; it is closed on normal completion and on cancellation.
    val rollbackRoot = env.rollback.openNode(segment.id)
    val result = try {
        val isFlexible = env.stateController.data.first().workout.template.type == WorkoutType.FLEXIBLE
        // Set to true right after the round, so when this node runs again with that stored value
        // the round is not repeated and control goes straight to the rest decision.
        var skipExercising by rollbackProperty(rollbackRoot, false)

        val hitRb = if (skipExercising) {
            null
        } else {
            runRound(
                segment = segment,
                env = env,
                position = position,
                startRound = startRound,
                endRound = endRound,
                targets = targets,
                rollbackRoot = rollbackRoot,
                skipAllExercises = isFlexible,
            )
        }
        skipExercising = true

        // Rest still follows a skipped round when the segment has rest; GO_TO_PREVIOUS, other
        // non-NORMAL outcomes and a skip without rest return the round result unchanged.
        val skippedWithRest = hitRb?.style == LoopResult.SKIP && segment.rest > 0
        val interrupted = hitRb?.style != LoopResult.NORMAL
        if (hitRb == null || !interrupted || skippedWithRest) {
            // True for the final round of the last segment, e.g. repeat 3 and endRound 2.
            val lastRoundWithoutRest = position.isLastSegment && endRound == segment.repeat - 1
            // Flexible workouts with a positive rest run it even after the final round; otherwise
            // rest is dropped when it is zero or less or the round is the final one. Example:
            // non-flexible, rest 10, last segment, repeat 3, endRound 2 gives null.
            val rest = if (!(isFlexible && segment.rest > 0) && (segment.rest <= 0 || lastRoundWithoutRest)) {
                null
            } else {
                if (hitRb?.style == LoopResult.SKIP) {
                    // Only a round that ended with SKIP journals a round-level skip, written just
                    // before its rest starts.
                    env.journaller.insert(JournalEvent.Skip(env.clock.instant(), JournalEvent.SkipLevel.ROUND))
                }
                runActiveRest(
                    segment = segment,
                    env = env,
                    position = position,
                    startRound = startRound,
                    endRound = endRound,
                    rollbackRoot = rollbackRoot,
                    skipAllExercises = isFlexible
                )
            }

            // When the round was not run and no rest applies, both arguments are null and
            // mergeResults throws.
            mergeResults(hitRb, rest)
        } else {
            hitRb
        }
    } catch (e: Throwable) {
        // The node is only released on cancellation or completion
        if (e is CancellationException) {
            env.rollback.closeNode(rollbackRoot)
        }
        throw e
    }
    env.rollback.closeNode(rollbackRoot)
    return result
}

/**
 * Combines round and rest outcomes: the style comes from the rest, or NORMAL when there was none,
 * and elapsed and paused times are summed. Example: round 30s elapsed and 2s paused plus rest SKIP
 * with 8s and 1s gives SKIP, 38s, 3s. With no round result, the rest result is returned as is.
 */
private fun mergeResults(hitting: TimerResult?, res: TimerResult?): TimerResult {
    if (hitting != null) {
        val style = res?.style ?: LoopResult.NORMAL
        val time = (res?.elapsedTime ?: 0.seconds) + hitting.elapsedTime
        val paused = (res?.pausedTime ?: 0.seconds) + hitting.pausedTime
        return TimerResult(
            style,
            time,
            paused
        )
    } else if (res == null) {
        throw IllegalStateException("Skipped both hitting and rest. This should never happen")
    } else {
        return res
    }
}

/**
 * Describes the current segment, e.g. 'Push Up 5/5'.
 */
private fun segmentLabel(segment: WorkoutTemplate.Segment, round: Int): String {
    return buildString {
        // round is zero-based, so repeat 4 and round 0 yield "Plank 1/4"; a single-repeat segment
        // shows only its name.
        if (segment.repeat > 1) {
            append(segment.name)
            append(" ")
            append(round + 1)
            append("/")
            append(segment.repeat)
        } else {
            append(segment.name)
        }
    }
}

private fun getRestNanos(segment: WorkoutTemplate.Segment): Duration {
    // Zero or negative rest gives Duration.ZERO, so the rest terms in the expected-time sums add
    // nothing.
    return if (segment.rest > 0) {
        segment.rest.seconds
    } else Duration.ZERO
}

// A round without a duration runs until it is ended by the user
private fun getRoundNanos(segment: WorkoutTemplate.Segment): Duration {
    // Any sum that multiplies this value, as in startRest, becomes infinite for an open-ended
    // round.
    return if (segment.duration > 0) {
        segment.duration.seconds
    } else Duration.INFINITE
}

/**
 * Update the UI to display this upcoming rest round.
 */
private fun startRest(
    env: WorkoutEnvironment,
    segment: WorkoutTemplate.Segment,
    position: WorkoutTreePosition,
    startRound: Int,
    currentRound: Int,
    elapsedStart: Duration,
    alreadyExecuted: Boolean,
    skipAllExercises: Boolean,
) {
    // exerciseIndex takes startRound and sessionRoundIndex takes currentRound, which runActiveRest
    // fills from endRound.
    env.journaller.insert(
        JournalEvent.RoundStart(
            time = env.clock.instant(),
            resting = true,
            name = segment.name,
            exerciseIndex = startRound,
            sessionRoundIndex = currentRound,
            continuePrevious = alreadyExecuted,
        )
    )

    // Time at which this rest begins: prior segments, currentRound + 1 rounds and currentRound
    // rests. Example: 60s before, 30s rounds, 10s rest, currentRound 1 gives 60 + 60 + 10 = 130s.
    // Stays null when durationUntilNow is null.
    val duration = position.durationUntilNow?.let {
        val roundDuration =
            it + (getRoundNanos(segment) * (currentRound + 1)) + (getRestNanos(segment) * currentRound)
        roundDuration
    }

    // nextSegmentName uses the true flag, while the click action below checks the false variant,
    // and either may be null.
    val formatted = segment.describeSegment(
        env.context,
        currentRound,
        true,
        position,
        env.userInfo,
    )
    // advance is false only when the current segment is timed and skipAllExercises is set, which
    // runSegment passes for flexible workouts.
    val advance = !position.isCurrentSegmentHasDuration || !skipAllExercises

    // A null description makes a tap pause; otherwise a tap advances unless advance is false. The
    // timer is set to the rest length, starting at the resumed offset.
    env.stateController.update {
        it.copy(
            previousSegmentHasDuration = position.previousSegmentHasDuration,
            nextSegmentHasDuration = position.nextSegmentHasDuration,
            currentSegmentName = env.resources.getString(StringIds.restTitle),
            canGoBack = !position.isLastExerciseInWorkout && env.rollback.canGoBack,
            clickAction = if (segment.describeSegment(env.context, currentRound, false, position, env.userInfo) == null) {
                ClickAction.PAUSE
            } else if (advance) {
                ClickAction.ADVANCE
            } else {
                ClickAction.NONE
            },
            resetTimer = true,
            totalExpectedTime = duration,
            nextSegmentName = formatted,
            isResting = true,
        ).withTimer(getRestNanos(segment), env.clock, elapsedStart = elapsedStart)
    }
}

/**
 * Journals the end of a rest and, when updateState is set, adds the nominal rest length to the
 * elapsed total; runActiveRest calls it only after a NORMAL finish.
 */
private fun finishRound(
    env: WorkoutEnvironment,
    segment: WorkoutTemplate.Segment,
    updateState: Boolean,
    roundComplete: Boolean,
) {
    env.journaller.insert(
        JournalEvent.RoundEnd(
            env.clock.instant(),
            roundComplete,
        )
    )

    if (updateState) {
        // Add our rest interval to our elapsed time
        env.stateController.update {
            it.copy(
                elapsedTime = it.elapsedTime + segment.rest.seconds
            )
        }
    }
}

/**
 * Round counterpart of finishRound: passes roundComplete to completeRound and, when updateState is
 * set, adds the nominal round length; an open-ended round with duration 0 adds nothing.
 */
private fun endRoundTimer(
    env: WorkoutEnvironment,
    segment: WorkoutTemplate.Segment,
    updateState: Boolean,
    roundComplete: Boolean
) {
    // Round done
    completeRound(env, roundComplete)

    if (updateState) {
        // Update the UI timer by this much hit time
        env.stateController.update {
            it.copy(elapsedTime = it.elapsedTime + segment.duration.seconds)
        }
    }

}

private suspend fun runRound(
    segment: WorkoutTemplate.Segment,
    env: WorkoutEnvironment,
    position: WorkoutTreePosition,
    startRound: Int,
    endRound: Int,
    targets: Double? = null,
    rollbackRoot: RollbackController.RollbackNode,
    skipAllExercises: Boolean,
): TimerResult {
    // The timer offset lets a skipped round resume where it paused, and the impact score carries
    // the round's score across that resume.
    var timerElapsedStart by rollbackProperty(rollbackRoot, Duration.ZERO)
    var roundImpactScore by rollbackProperty(rollbackRoot, 0f)

    // continuePrevious is set once an earlier SKIP has stored an offset.
    recordRoundStart(
        env,
        segment,
        startRound,
        endRound,
        timerElapsedStart != Duration.ZERO
    )

    // Single-repeat segments label and estimate from startRound, repeated ones from endRound.
    applyRoundUpdate(
        env,
        segment,
        position,
        if (segment.repeat == 1) startRound else endRound,
        targets,
        timerElapsedStart,
        skipAllExercises
    )
    // Must follow applyRoundUpdate, which zeroes roundImpactScore, so that the stored score is put
    // back.
    env.stateController.update {
        it.copy(
            roundImpactScore = roundImpactScore,
        )
    }

    val startTime = env.clock.instant()

    val res = runWorkoutTimer(env, getRoundNanos(segment), timerElapsedStart)
    // As in runActiveRest, only interrupted outcomes below the root add wall-clock time; a NORMAL
    // finish adds the nominal duration through endRoundTimer.
    if (!position.atRoot && res.style != LoopResult.NORMAL) {
        accumulateElapsed(env, startTime, res.elapsedTime)
    }

    when (res.style) {
        LoopResult.NORMAL -> {
            env.rollback.execute()
            // Rounds in flexible workouts are ended with roundComplete false.
            endRoundTimer(
                env = env,
                segment = segment,
                updateState = !position.atRoot,
                roundComplete = !skipAllExercises
            )
        }
        LoopResult.GO_TO_PREVIOUS -> {
            env.rollback.goToPrevious()
        }
        LoopResult.SKIP -> {
            // The live score is saved before undo so the resumed round restores it through the
            // update that follows applyRoundUpdate.
            roundImpactScore = env.stateController.data.first().roundImpactScore
            // Sync the round timer with the workout timer
            timerElapsedStart = res.pausedTime
            env.rollback.undo()
        }
        else -> Unit
    }
    return res
}

private fun recordRoundStart(
    env: WorkoutEnvironment,
    segment: WorkoutTemplate.Segment,
    startRound: Int,
    endRound: Int,
    executed: Boolean
) {
    // resting follows the segment type, and unit is recorded only when target values exist.
    env.journaller.insert(
        JournalEvent.RoundStart(
            time = env.clock.instant(),
            resting = segment.type == WorkoutTemplate.SegmentType.REST,
            name = segment.name,
            exerciseIndex = startRound,
            sessionRoundIndex = endRound,
            repeat = segment.repeat,
            targetValues = segment.targetValues,
            unit = if (segment.targetValues != null) segment.unit else null,
            continuePrevious = executed
        )
    )
}

private fun applyRoundUpdate(
    env: WorkoutEnvironment,
    segment: WorkoutTemplate.Segment,
    position: WorkoutTreePosition,
    round: Int,
    targets: Double?,
    elapsedStart: Duration,
    skipAllExercises: Boolean
) {
    // Set only for timed segments; with repeats it adds round × (duration + rest). Example: 60s
    // before, 30s rounds, 10s rest, round 2 gives 140s. A null durationUntilNow keeps it null.
    val expectedTime = if (segment.duration > 0) {
        if (segment.repeat > 1) {
            position.durationUntilNow?.let {
                it + getRoundNanos(segment) * round + getRestNanos(segment) * round
            }
        } else {
            position.durationUntilNow
        }
    } else null

    env.stateController.update {
        // The segment's first target wins; a null or empty list falls back to targets.
        val targetValue = segment.targetValues?.firstOrNull() ?: targets
        val roundLabel = segmentLabel(segment, round)
        // The third argument to formatUnit is true unless the user's units are exactly "imperial",
        // which includes missing user info.
        val targetText = targetValue?.let { value ->
            formatUnit(
                segment.unit, value,
                env.userInfo?.userData?.units != "imperial",
                env.context,
                true
            )
        }
        val showPrevious = !position.isLastExerciseInWorkout &&
                position.canGoBack
        // Same rule as advance in startRest.
        val advance = !(position.isCurrentSegmentHasDuration && skipAllExercises)
        val upNextText = segment.describeSegment(
            env.context,
            round,
            false,
            position,
            env.userInfo,
        )

        // currentSegment keeps only the chosen target; the impact score is zeroed here and
        // restored by runRound afterwards.
        val updated = it.copy(
            resetTimer = false,
            currentSegmentName = roundLabel,
            currentSegmentTarget = targetText,
            nextSegmentName = upNextText,
            currentSegment = segment.copy(targetValues = targetValue?.let { value -> listOf(value) }),
            previousSegmentHasDuration = position.previousSegmentHasDuration,
            nextSegmentHasDuration = position.nextSegmentHasDuration,
            canGoBack = showPrevious,
            clickAction = if (upNextText == null) {
                ClickAction.PAUSE
            } else if (advance) {
                ClickAction.ADVANCE
            } else {
                ClickAction.NONE
            },
            isResting = false,
            roundImpactScore = 0f,
        )
        // At the root, totalExpectedTime keeps its previous value.
        val withExpectedTime = if (!position.atRoot) updated.copy(totalExpectedTime = expectedTime) else updated
        // The display timer gets segment.duration seconds directly, so an open-ended round passes
        // zero here while runWorkoutTimer receives INFINITE.
        withExpectedTime.withTimer(
            segment.duration.seconds,
            env.clock,
            segment.duration.seconds,
            elapsedStart = elapsedStart
        )
    }
}

/**
 * Adds the time that passed since [current], minus the timer's own [elapsedDuration], to the
 * elapsed time of this workout.
 */
private fun accumulateElapsed(
    env: WorkoutEnvironment,
    current: Instant,
    elapsedDuration: Duration
) {
    // Wall-clock time since current, rebuilt as a Kotlin Duration from seconds plus nanos.
    // Example: 12.5s passed and the timer reports 10s, so 2.5s is added; the result is negative if
    // the timer reports more than passed.
    val duration = java.time.Duration.between(current, env.clock.instant())
    val versionDuration = (duration.seconds.seconds + duration.nano.nanoseconds) - elapsedDuration
    env.stateController.update {
        it.copy(elapsedTime = it.elapsedTime + versionDuration)
    }
}
}
