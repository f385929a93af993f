/*
 * Runs a set that has its own duration by racing two child coroutines inside one coroutineScope:
 * the walk of its exercises and a pause-aware countdown. The first to finish decides the result
 * and the other is cancelled. The set timer and the segment's journal entry are closed either way.
 */
package workout

import app.workout3.TimerMode
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.selects.select
import kotlinx.coroutines.withTimeoutOrNull
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate

/** Runs a set with its own duration: its exercises are walked under the set timer. */
internal object WorkoutSegmentRunner {
    /**
     * Walks the set's children while the set timer runs; whichever ends first ends the set (the
     * walk is cancelled when the time is up, which releases its rollback nodes).
     */
    suspend fun runSessionSafely(
        env: WorkoutEnvironment,
        segment: WorkoutTemplate.Segment,
        position: WorkoutTreePosition,
    ): LoopResult = coroutineScope {
        env.startSegment(
            name = segment.name,
            kind = segment.kind?.jsonName,
            repeat = segment.repeat,
            targetValues = segment.targetValues,
            unit = if (segment.targetValues != null) segment.unit else null,
            exercisesCount = segment.exercises.size,
        )
        val duration = segment.duration.seconds
        // isExerciseTimer = false starts the set timer, which is switched off again once the race
        // ends.
        env.workoutCoordinator.update { it.withRoundTimerStart(duration, env.timeProvider, isExerciseTimer = false) }

        // setTimerActive = true makes an AMRAP child loop without end, so only the countdown stops
        // it.
        val walk = async { runSegmentChildren(env, segment, position.copy(setTimerActive = true)) }
        val timeUp = async { awaitSetTime(env, duration) }
        // Time running out maps to NORMAL; cancelling the walk lets runSegmentChildren unregister
        // its rollback nodes.
        val result = select<LoopResult> {
            walk.onAwait { it }
            timeUp.onAwait { LoopResult.NORMAL }
        }
        walk.cancel()
        timeUp.cancel()

        env.workoutCoordinator.update { it.copy(setTimer = TimerMode.Off) }
        env.endSegment()
        result
    }

    /** Waits until [duration] of unpaused time has passed. */
    private suspend fun awaitSetTime(env: WorkoutEnvironment, duration: Duration) {
        // Only unpaused time counts. For example, 60000 ms left and a pause after 20000 ms leaves
        // 40000 ms, which run once pauseStartTime is null again.
        var left = duration.inWholeMilliseconds
        while (left > 0) {
            if (env.workoutCoordinator.data.first().pauseStartTime != null) {
                env.workoutCoordinator.data.first { it.pauseStartTime == null }
                continue
            }
            val start = env.timeProvider.currentMillis()
            val paused = withTimeoutOrNull(left) { env.workoutCoordinator.data.first { it.pauseStartTime != null } }
            // A null result means the remaining time passed with no pause.
            left = if (paused == null) 0 else left - (env.timeProvider.currentMillis() - start)
        }
    }
}
