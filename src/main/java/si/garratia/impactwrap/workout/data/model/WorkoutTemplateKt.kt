/*
 * Read-only helpers over a WorkoutTemplate's segment tree, plus display text for target values.
 * The media and visibility flags search the tree through anySegment, which forwards a predicate to
 * the root segment. Unit.format builds distance or reps text from Android string and plural
 * resources, and the Locale sets the decimal separator. The remaining members expose the same
 * values in property or function form.
 */
package si.garratia.impactwrap.workout.data.model

import android.content.Context
import workout.segment.anySegment
import workout.segment.segmentFlow
import si.garratia.impactwrap.R
import app.units.DistanceConverter.metersToMiles
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt

val WorkoutTemplate.summary: Sequence<WorkoutTemplate.Segment>
    get() = segment.segmentFlow()

fun WorkoutTemplate.anySegment(predicate: (WorkoutTemplate.Segment) -> Boolean): Boolean =
    segment.anySegment(predicate)

val WorkoutTemplate.availableMedia: Boolean
    get() = anySegment { it.media.isNotEmpty() }

val WorkoutTemplate.isReadyMedia: Boolean
    get() = anySegment { it.media.any(BackgroundMedia::isVideo) }

val WorkoutTemplate.isOpenEnded: Boolean
    get() = segment.type == WorkoutTemplate.SegmentType.EXERCISE && segment.duration < 0


fun WorkoutTemplate.Unit.format(
    value: Double,
    metric: Boolean,
    context: Context,
    withUnit: Boolean = false,
    fullUnitName: Boolean = false,
    locale: Locale = Locale.getDefault()
): String = when (this) {
    WorkoutTemplate.Unit.METER ->
        if (metric) formatMetricDistance(context, value, fullUnitName, locale)
        else formatImperialDistance(context, value, fullUnitName, locale)
    WorkoutTemplate.Unit.REPS ->
        if (withUnit) {
            // toInt drops the fraction, so 12.9 shows as 12, and that same count picks the plural
            // form.
            val reps = value.toInt()
            context.resources.getQuantityString(R.plurals.reps, reps, reps)
        } else {
            value.toInt().toString()
        }
}

// Below one kilometre the distance is shown in meters, above it in kilometres with one decimal.
private fun formatMetricDistance(context: Context, meters: Double, fullUnitName: Boolean, locale: Locale): String {
    // Exactly 1000 m goes to the kilometre branch. Below it, the full form rounds 850.6 to 851,
    // while the short form truncates it to 850.
    if (meters < 1000.0) {
        return if (fullUnitName) {
            context.resources.getString(R.string.distance_m_full, meters.roundToInt())
        } else {
            context.getString(R.string.distance_m, meters.toInt())
        }
    }
    // The pattern drops a zero decimal, so 2000 m shows as 2 and 1540 m as 1.5.
    val kilometers = DecimalFormat("0.#", DecimalFormatSymbols(locale)).format(meters / 1000)
    return if (fullUnitName) {
        context.resources.getString(R.string.distance_km_full, kilometers)
    } else {
        context.getString(R.string.distance_km, kilometers)
    }
}

private fun formatImperialDistance(context: Context, meters: Double, fullUnitName: Boolean, locale: Locale): String {
    val miles = metersToMiles(meters)
    val formatted = DecimalFormat("0.#", DecimalFormatSymbols(locale)).format(miles)
    return if (fullUnitName) {
        context.resources.getString(R.string.distance_mi_full, formatted)
    } else {
        context.getString(R.string.distance_mi, formatted)
    }
}

fun WorkoutTemplate.mediaAt(index: Int = 0): BackgroundMedia? =
    segment.exercises.getOrNull(index)?.media?.firstOrNull()

val WorkoutTemplate.hasVisibleSegments: Boolean get() = anySegment { it.trackPoints }

/** [isOpenEnded] in the call form the workout screens use. */
fun WorkoutTemplate.isOpenEndedExercise(): Boolean = isOpenEnded
/**
 * Without the renamed getter, the property's JVM getter would have the same name and signature as
 * the function above.
 */
@get:JvmName("openEndedExercise")
val WorkoutTemplate.isOpenEndedExercise: Boolean get() = isOpenEnded

/** The template of a processed workout, as the workout screen names it. */
val ProcessedWorkoutTemplate.workoutSegments: WorkoutTemplate get() = template

/** [hasVisibleSegments] in the call form the workout screens use. */
fun WorkoutTemplate.hasVisibleSegments(): Boolean = hasVisibleSegments
