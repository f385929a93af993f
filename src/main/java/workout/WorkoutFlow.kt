/*
 * Drives a workout template through its segment tree. runRoundLoop starts at the root with depth
 * 0, runSegment picks a path by segment type, and runSegmentByKind picks a runner by kind and
 * duration. Segment starts and ends are appended to the environment's journal with the current
 * instant. withRoundTimerStart builds the timer state copied into WorkoutData. A GO_TO_PREVIOUS
 * result triggers a rollback and reruns from the root, while any other result ends the loop and
 * sets the status to UPLOADING.
 */
package workout

import app.datetime.TimeProvider
import kotlinx.coroutines.flow.first
import kotlin.time.Duration
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.recording.storage.JournalEvent
import app.workout3.TimerMode
import app.workout3.WorkoutData
import app.workout3.WorkoutStatus
import workout.wear.rollback

suspend fun runSegment(
    n: WorkoutEnvironment,
    segment: WorkoutTemplate.Segment,
    p: WorkoutTreePosition
): Any {
    if (segment.type != WorkoutTemplate.SegmentType.SET) {
        // A lone exercise or rest at depth 0 is wrapped in a synthetic segment whose only child is
        // itself, with transparentSet true, so it goes through runSegmentByKind.
        if (p.depth == 0 && (segment.type == WorkoutTemplate.SegmentType.EXERCISE || segment.type == WorkoutTemplate.SegmentType.REST)) {
            return runSegmentByKind(
                n,
                WorkoutTemplate.Segment(
                    id = "rootId",
                    name = segment.name,
                    type = WorkoutTemplate.SegmentType.EXERCISE,
                    exercises = listOf(segment),
                    transparentSet = true
                ),
                p
            )
        } else if (segment.type == WorkoutTemplate.SegmentType.EXERCISE || segment.type == WorkoutTemplate.SegmentType.REST) {
            n.startSegment(
                name = segment.name,
                exercisesCount = if (segment.kind != null) segment.exercises.size else 1
            )
            // SegmentEnd is journalled with floorTimer false, and only if runRound returns without
            // throwing.
            return RoundSegmentRunner.runRound(n, segment, p).style.also { n.endSegment(false) }
        } else if (segment.type == WorkoutTemplate.SegmentType.CIRCUIT || segment.type == WorkoutTemplate.SegmentType.STATION) {
            // The template id is read only for the error message, and becomes "null" when absent.
            val t =
                (n.workoutCoordinator.data.first() as WorkoutData).processedTemplate.template.id ?: "null"
            throw UnsupportedOperationException("${segment.type} is not supported for user workout. Template id: $t")
        } else {
            throw NoWhenBranchMatchedException()
        }
    } else {
        return runSegmentByKind(n, segment, p)
    }
}

suspend fun runSegmentByKind(
    n: WorkoutEnvironment,
    segment: WorkoutTemplate.Segment,
    p: WorkoutTreePosition
): Any {
    // RFT goes to SegmentController whatever its duration; otherwise a positive duration picks the
    // timed session runner, and zero or less runs the children through runSegmentChildren.
    return if (segment.kind == WorkoutTemplate.ExerciseKind.RFT) {
        SegmentController.runSegment(n, segment, p)
    } else {
        if (segment.duration > 0) {
            WorkoutSegmentRunner.runSessionSafely(n, segment, p)
        } else {
            runSegmentChildren(
                n,
                segment, p
            )
        }
    }
}

suspend fun runRoundLoop(n: WorkoutEnvironment) {
    // Read once before the loop, so every retry after a rollback starts from this same template
    // root.
    val data = n.workoutCoordinator.data.first() as WorkoutData
    while (true) {
        val rndResult = runSegment(
            n,
            data.processedTemplate.template.segment,
            WorkoutTreePosition(
                depth = 0,
                parentGlobalRoundIndex = 0,
                durationUntilNow = Duration.ZERO,
                lastExerciseInWorkout = true,
                setTimerActive = false,
                atRoot = true
            )
        ) as LoopResult
        if (rndResult == LoopResult.GO_TO_PREVIOUS) {
            n.rollbackController.rollback()
        } else {
            break
        }
    }
    n.workoutCoordinator.updateStatus(WorkoutStatus.UPLOADING)
}

fun WorkoutData.withRoundTimerStart(
    durationMillis: Duration,
    timeProvider: TimeProvider,
    maxTime: Duration = durationMillis,
    isExerciseTimer: Boolean = true,
    durationUntilNow: Duration = Duration.ZERO
): WorkoutData {
    // A 60s duration counts down; a zero, negative or infinite duration counts up.
    val isCountDown = durationMillis.isPositive() && !durationMillis.isInfinite()

    // While paused, the timer shows a fixed value instead of running
    val timerMode = if (pauseStartTime != null) {
        // While paused, a countdown of 60s with 20s elapsed shows a fixed 40s with a 60s maximum;
        // a count-up shows the 20s elapsed with no maximum.
        val expectedDuration = if (isCountDown) {
            durationMillis - durationUntilNow
        } else {
            durationUntilNow
        }
        TimerMode.Fixed(
            expectedDuration, if (isCountDown) {
                durationMillis
            } else {
                null
            }
        )
    } else if (isCountDown) {
        // Stores the end timestamp: at now = 1000 ms, with 60s total and 20s elapsed, it ends at
        // 41000 ms.
        TimerMode.CountDown(
            timeProvider.currentMillis() + (durationMillis - durationUntilNow)
                .inWholeMilliseconds, maxTime
        )
    } else {
        // Stores a start time moved back by the elapsed time, so the shown value continues from
        // durationUntilNow.
        TimerMode.CountUp(timeProvider.currentMillis() - durationUntilNow.inWholeMilliseconds)
    }
    return if (isExerciseTimer) {
        copy(
            exerciseTimer = timerMode,
            pauseStartTime = if (pauseStartTime != null) timeProvider.currentMillis() else null
        )
    } else {
        copy(
            setTimer = timerMode,
            pauseStartTime = if (pauseStartTime != null) timeProvider.currentMillis() else null
        )
    }
}

/**
 * floorTimer is passed through unchanged into the journal event.
 */
fun WorkoutEnvironment.endRound(floorTimer: Boolean = true) {
    journaller.append(JournalEvent.RoundEnd(timeProvider.instant(), floorTimer))
}

fun WorkoutEnvironment.endSegment(floorTimer: Boolean = true) {
    journaller.append(JournalEvent.SegmentEnd(timeProvider.instant(), floorTimer))
}

fun WorkoutEnvironment.startSegment(
    name: String,
    kind: String? = null,
    repeat: Int? = null,
    targetValues: List<Double>? = null,
    unit: WorkoutTemplate.Unit? = null,
    exercisesCount: Int? = null
) {
    journaller.append(
        JournalEvent.SegmentStart(
            time = timeProvider.instant(),
            name = name,
            kind = kind,
            exercisesCount = exercisesCount,
            repeat = repeat,
            targetValues = targetValues,
            unit = unit
        )
    )
}
