package workout

import kotlin.time.Duration
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate

/**
 * Where a segment sits in the workout tree and the context needed to run it.
 */
data class WorkoutTreePosition(
    val depth: Int,
    val parentGlobalRoundIndex: Int,

    /**
     * Represents duration up until now since the segment started.
     */
    val durationUntilNow: Duration?,
    val lastExerciseInWorkout: Boolean,
    val setTimerActive: Boolean,
    /**
     * Next segment, if known. Use [lastExerciseInWorkout] to check for the end of the workout.
     */
    val next: WorkoutTemplate.Segment? = null,
    /**
     * Defaults to [parentGlobalRoundIndex].
     */
    val parentProgressRoundIndex: Int = parentGlobalRoundIndex,
    /**
     * Whether the user can go back to the previous segment.
     */
    val canGoBack: Boolean = false,
    /**
     * The previous segment has a duration.
     */
    val previousSegmentHasDuration: Boolean = false,
    /**
     * Current segment has a duration.
     */
    val currentSegmentHasDuration: Boolean = false,
    val startPosition: Int = 0,
    val atRoot: Boolean
)
