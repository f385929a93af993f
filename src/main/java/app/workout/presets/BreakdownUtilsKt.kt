/*
 * Works out what a workout segment shows: its round count, which target values apply, and a list
 * of condition labels, each marked as bordered or not. The labels cover target values, rounds and
 * duration. Round count and target values come from actual values while target values are
 * non-empty; otherwise they fall back to repeat or target values. A disposable-effect helper
 * pauses a media player when the lifecycle pauses and resumes it only if it was playing before. It
 * releases the player when the effect is disposed.
 */
package app.workout.presets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref
import androidx.media3.common.Player
import app.resources.PluralIds
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate.Segment
import si.garratia.impactwrap.workout.data.model.WorkoutTemplate.SegmentType
import si.garratia.impactwrap.workout.data.model.formatUnit
import app.resource.ids.StringIds
import app.util.formatClock

internal fun Segment.getRoundCount(): Int {
    // If actual values are null, the count falls back to repeat. Example: actual values [10, 12,
    // 15] with no target values gives 3, and the same list with non-empty target values gives 1.
    return actualValues?.let { values ->
        val shouldUseEntries =
            targetValues?.isNotEmpty() ?: false
        if (shouldUseEntries) {
            1
        } else {
            values.size
        }
    }
        ?: repeat
}

internal fun Segment.hasRounds(): Boolean {
    // Only SET and CIRCUIT segments can have rounds, and only with more than one.
    return (type == SegmentType.SET || type == SegmentType.CIRCUIT) && getRoundCount() > 1
}

internal fun Segment.isGroupedExercise(): Boolean {
    // An EXERCISE with several rounds counts as grouped only if it also has a duration or rest; a
    // zero duration and zero rest leave it ungrouped.
    return getRoundCount() > 1 && (duration > 0 || rest > 0) && type == SegmentType.EXERCISE
}

@Composable
internal fun List<Double>.generateTargetValuesString(
    isSet: Boolean,
    unitType: WorkoutTemplate.Unit,
    withUnit: Boolean
): String {
    // One value outside a set is shown with its unit. Anything else is joined as whole numbers, so
    // fractions are dropped: [8.0, 10.5] becomes "8", separator, "10".
    return if (size == 1 && !isSet) {
        val value = first()
        when (unitType) {
            // The count for plural selection is truncated to an Int, the same as the displayed
            // number.
            WorkoutTemplate.Unit.REPS -> pluralStringResource(PluralIds.repsCount, count = value.toInt(), value.toInt())
            WorkoutTemplate.Unit.METER -> {
                formatUnit(
                    unitType,
                    value,
                    repeat = withUnit,
                    context = LocalContext.current
                )
            }
        }
    } else {
        joinToString(
            separator = stringResource(StringIds.valuesSeparator),
        ) { it.toInt().toString() }
    }
}

@Composable
internal fun Segment.generateConditions(
    withUnit: Boolean,
    hideDuration: Boolean
): List<ConditionState> {
    // An exercise makes the segment varied if it has more than one target value or a single value
    // other than 1.0. So [1.0] is not varied but [12.0] is. When varied, the segment's own targets
    // are left out of the conditions.
    val isVaried = exercises.any { exercise ->
        val values = exercise.getTargetValues()
        val valuesCount = values?.size ?: 0
        val lastValue = values?.lastOrNull()
        valuesCount > 1 || (lastValue != null && lastValue != 1.0)
    }

    val conditions = mutableListOf<ConditionState>()

    val targetValues = this.getTargetValues()
    if (!targetValues.isNullOrEmpty() && !isVaried) {
        val targetValuesString = targetValues.generateTargetValuesString(
            isSet = type == SegmentType.SET,
            unitType = unit,
            withUnit
        )
        conditions.add(ConditionState(true, targetValuesString))
    }

    val roundCount = getRoundCount()
    // A rounds label is added only when the rounds differ from the number of target values and the
    // kind is not EMOM. Three rounds with three target values skip it, since each value already
    // stands for a round.
    if (roundCount > 1 && (targetValues?.size
            ?: 0) != roundCount && kind != WorkoutTemplate.ExerciseKind.EMOM
    ) {
        val repeatString = stringResource(StringIds.roundsFormat, roundCount)
        conditions.add(ConditionState(false, repeatString))
    }

    // Duration is skipped for grouped exercises, because their timing belongs to the rounds.
    if (!isGroupedExercise() && duration != 0 && !hideDuration) {
        val durationString = duration.formatClock(LocalContext.current)
        conditions.add(ConditionState(true, durationString))
    }

    return conditions
}

internal fun WorkoutTemplate.Segment.getTargetValues(): List<Double>? {
    // Actual values win only while target values are non-empty. Otherwise target values are
    // returned, which may be null or empty.
    return actualValues?.takeIf {
        targetValues.isNullOrEmpty().not()
    } ?: targetValues
}

internal fun DisposableEffectScope.bindPlayerLifecycle(
    player: Player,
    setBreakdownPlayerListener: (Player?) -> Unit,
    lifecycle: Lifecycle
): DisposableEffectResult {
    // Holds the playing state captured at pause, so resume restarts only playback that was active.
    val isPlaying = Ref.BooleanRef()
    //Handle lifecycle events
    val observer = LifecycleEventObserver { _: LifecycleOwner?, event: Lifecycle.Event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (isPlaying.element) {
                    player.play()
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                // This is read before pause(), because pausing would make isPlaying false.
                isPlaying.element = player.isPlaying
                player.pause()
            }

            else -> {

            }
        }
    }

    //Add observer
    lifecycle.addObserver(observer)
    //When view disappears, release the player and remove the observer
    return object : DisposableEffectResult {
        // After dispose the player is released, and the listener is cleared so no released player
        // is kept.
        override fun dispose() {
            player.release()
            lifecycle.removeObserver(observer)
            setBreakdownPlayerListener(null)
        }
    }
}
