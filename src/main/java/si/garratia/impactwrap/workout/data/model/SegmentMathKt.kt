/*
 * Computes a segment tree's total duration and its unit count, recursing through exercises.
 * durationOf and segmentUnitCount dispatch on type: leaf types use their own duration, rest and
 * repeat, while CIRCUIT and SET dispatch again on kind and recurse into the children.
 * templateDuration and templateUnitCount apply both to the root, dropping the final rest from the
 * duration. A null duration means no length can be computed, and it propagates up through every
 * sum.
 */
package si.garratia.impactwrap.workout.data.model

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

private fun WorkoutTemplate.Segment.childCount(): Int {
    return exercises.size
}

private fun WorkoutTemplate.Segment.fixedDuration(): Duration {
    return duration.seconds
}

private fun WorkoutTemplate.Segment.totalChildUnits(): Int {
    var total = 0
    for (child in exercises) {
        total += child.segmentUnitCount()
    }
    // Example: two children counting 3 and 2 units, in a segment with repeat 4, give (3 + 2) * 4 =
    // 20.
    return total * repeat
}

private fun WorkoutTemplate.Segment.expandedUnitCount(): Int {
    // A list of target values sets the number of rounds when present. With 3 exercises, 5 target
    // values count 15; with no list and repeat 2, they count 6.
    val orderSize = targetValues?.size ?: repeat
    return exercises.size * orderSize
}

fun WorkoutTemplate.Segment.segmentUnitCount(): Int = when (type) {
    WorkoutTemplate.SegmentType.CIRCUIT -> exerciseUnitCount()
    WorkoutTemplate.SegmentType.SET ->      exerciseUnitCount()
    WorkoutTemplate.SegmentType.EXERCISE -> repeat
    WorkoutTemplate.SegmentType.REST ->     repeat
    WorkoutTemplate.SegmentType.STATION ->  repeat
}

private fun WorkoutTemplate.Segment.exerciseUnitCount(): Int = when (kind) {
    WorkoutTemplate.ExerciseKind.AMRAP ->   childCount()
    WorkoutTemplate.ExerciseKind.EMOM ->    childCount()
    WorkoutTemplate.ExerciseKind.RFT ->     expandedUnitCount()
    else ->                                 totalChildUnits()
}

// Each repetition counts work plus rest; with subtractRest the rest after the final repetition is dropped.
private fun WorkoutTemplate.Segment.timedDuration(subtractRest: Boolean): Duration? {
    // A duration of zero or less leaves work null, so the segment has no computable length. A rest
    // of zero or less counts as zero.
    val workSecs = duration.takeIf { it > 0 }
    val restSecs = rest.takeIf { it > 0 }
    val restDur = restSecs?.seconds ?: Duration.ZERO
    val work = workSecs?.seconds?.plus(restDur)?.times(repeat)
    // Example: duration 30, rest 10 and repeat 3 give (30 + 10) * 3 = 120 s, or 110 s with the
    // final rest removed.
    val result = if (subtractRest) work?.minus(restDur) else work
    return result
}

private fun WorkoutTemplate.Segment.sumChildDurations(subtractRest: Boolean): Duration? {
    if (duration > 0) return duration.seconds.times(repeat)
    val flatChildren = buildList { repeat(repeat) { addAll(exercises) } }
    // The children are laid out once per repeat and summed in order. Once any child returns null,
    // the accumulator stays null.
    return flatChildren.foldIndexed<WorkoutTemplate.Segment, Duration?>(Duration.ZERO) { index, acc, child ->
        acc?.let { total ->
            val subtractLast = subtractRest && index == exercises.size - 1
            child.durationOf(subtractLast)?.let { total + it }
        }
    }
}

private fun WorkoutTemplate.Segment.exerciseDuration(subtractFinalRest: Boolean): Duration? =
    when (kind) {
        // AMRAP and EMOM run once for their own duration, ignoring repeat. BAGS and TABATA always
        // keep every rest, and RFT has no fixed length.
        WorkoutTemplate.ExerciseKind.AMRAP,
        WorkoutTemplate.ExerciseKind.EMOM -> fixedDuration()
        WorkoutTemplate.ExerciseKind.BAGS,
        WorkoutTemplate.ExerciseKind.TABATA -> sumChildDurations(false)
        WorkoutTemplate.ExerciseKind.RFT -> null
        else -> sumChildDurations(subtractFinalRest)
    }

fun WorkoutTemplate.Segment.durationOf(subtractFinalRest: Boolean): Duration? =
    when (type) {
        WorkoutTemplate.SegmentType.CIRCUIT ->  exerciseDuration(subtractFinalRest)
        WorkoutTemplate.SegmentType.SET ->      exerciseDuration(subtractFinalRest)
        WorkoutTemplate.SegmentType.EXERCISE -> timedDuration(subtractFinalRest)
        WorkoutTemplate.SegmentType.REST ->     timedDuration(subtractFinalRest)
        WorkoutTemplate.SegmentType.STATION ->  timedDuration(subtractFinalRest)
    }

fun WorkoutTemplate.templateDuration(): Duration? = segment.durationOf(true)

fun WorkoutTemplate.templateUnitCount(): Int = segment.segmentUnitCount()
