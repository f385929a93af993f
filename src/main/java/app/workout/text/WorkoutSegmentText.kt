/*
 * Builds short labels for a workout segment, covering what follows the current repetition and the
 * up-next text for a segment. describeSegment chooses between rest, the next repetition or the
 * next segment. describeSegmentValue formats the value, name, repetition counter and duration.
 * describeUpNext handles a set through its first exercise and passes the set's last target value
 * down as the fallback.
 */
package app.workout.text

import android.content.Context
import app.resource.ids.StringIds
import app.util.formatDuration
import si.garratia.impactwrap.usershared.data.UserInfo
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate.SegmentType
import si.garratia.impactwrap.workout.data.model.formatUnit
import workout.WorkoutTreePosition

/**
 * Describes current segment label.
 */
fun WorkoutTemplate.Segment.describeSegment(
    context: Context,
    currentRepetition: Int,
    isLastCircuitOrAmep: Boolean,
    treePosition: WorkoutTreePosition,
    userInfo: UserInfo?,
): String? =
    when {
        // No rest is shown after the final repetition of the last exercise in the workout
        rest > 0 && isLastCircuitOrAmep.not() &&
            !(treePosition.lastExerciseInWorkout && repeat == currentRepetition + 1) ->
            "${formatDuration(rest.toLong(), context)} ${context.getString(StringIds.restUpper)}"

        // For example, repeat = 3 and currentRepetition = 0 gives 3 > 1, so the label describes
        // the second repetition and ends in "2/3".
        repeat > currentRepetition + 1 ->
            describeSegmentValue(context, currentRepetition + 1, userInfo, null)

        else -> treePosition.next?.describeUpNext(context, userInfo)
    }

/**
 * Describes the currently worked upon value.
 *
 * @param context context used for formatting
 * @param currentIteration current repetition
 * @param userInfo information about [UserInfo] for metric/imperial
 * @param lastValue value used when the segment has no target values
 * @return string describing segment's currently worked upon value
 */
private fun WorkoutTemplate.Segment.describeSegmentValue(
    context: Context,
    currentIteration: Int,
    userInfo: UserInfo?,
    lastValue: Double?,
): String {
    // The index is clamped to the last target, so three targets at iteration 5 use index 2. A null
    // or empty list uses lastValue.
    val valueToDescribe =
        targetValues?.takeIf { it.isNotEmpty() }
            ?.get(currentIteration.coerceAtMost(targetValues?.size?.minus(1) ?: 1)) ?: lastValue
    return buildString {
        // Zero or negative values count as absent, leaving only the name.
        if (valueToDescribe != null && valueToDescribe > 0) {
            // Any units other than exactly "imperial" format as metric, including a null user or
            // user data.
            append(
                formatUnit(
                    unit,
                    valueToDescribe,
                    isMetricUnits = userInfo?.userData?.units != "imperial",
                    context,
                )
            )
            append(" ")
            append(name)
        } else {
            append(name)
        }
        when {
            repeat > 1 -> {
                append(" ")
                append("${currentIteration + 1}/$repeat")
            }
        }

        when {
            // Duration is prefixed only when there are no targets, giving "<duration> <name> 2/3".
            // Inserting the space first and then the duration at index 0 keeps the duration in
            // front.
            duration > 0 && targetValues.isNullOrEmpty() -> {
                insert(0, " ")
                insert(
                    0,
                    formatDuration(
                        duration.toLong(),
                        context
                    )
                )
            }
        }
    }
}

fun WorkoutTemplate.Segment.describeUpNext(
    context: Context,
    userInfo: UserInfo?,
    lastValue: Double? = null,
): String =
    when (type) {
        SegmentType.EXERCISE,
        SegmentType.REST,
        -> describeSegmentValue(context, 0, userInfo, lastValue)
        // exercises.first() throws on an empty list. The set's last target becomes the value shown
        // when the exercise has no targets of its own.
        SegmentType.SET -> {
            val firstExercise = exercises.first()
            firstExercise.describeUpNext(context, userInfo, targetValues?.last())
        }
        // Stations and circuits throw, and this also propagates out of describeSegment's else
        // branch when the next segment is one of them.
        SegmentType.STATION,
        SegmentType.CIRCUIT,
        -> throw UnsupportedOperationException("Up next is not supported on $type")
    }
