/*
 * Turns workout summary data into StatsHolder rows of the kind StatsAdapter shows.
 * buildSortedStats chooses one tint colour, has the summary's basic data build the rows, then
 * orders them by the preview or the details key. buildStats adds each stat only when its value is
 * present and, for most stats, non-zero. It decides separately whether a time row belongs. Every
 * row carries its own two order keys, so the order in which rows are added only settles ties.
 */
package stats

import android.content.Context
import androidx.core.content.ContextCompat
import commonres.StatDrawables
import formatting.formatSeconds
import app.util.parseColorOrNull
import kotlin.math.roundToInt
import si.garratia.impactwrap.workout.data.model.SessionType
import si.garratia.impactwrap.workout.data.model.WorkoutBasicData
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import si.garratia.impactwrap.workout.data.model.WorkoutSummaryRound
import statformat.StatFormatter
import app.workouts.extensions.StatsHolder
import app.workouts.extensions.toSeconds
import app.res.DrawableIds
import app.resource.ids.StringIds

/**
 * This is the fallback for colour strings that are present but do not parse.
 */
private fun defaultColor(context: Context): Int {
    return ContextCompat.getColor(context, workoutres.ColorIds.gymColorDefault)
}

/**
 * A null string also falls back to gymColorDefault, but buildSortedStats calls this only with a
 * non-null colour.
 */
private fun parseColor(context: Context, color: String?): Int {
    return color?.parseColorOrNull() ?: defaultColor(context)
}

/**
 * useForPreview chooses which order key sorts the list. shouldDisplayDuration forces the time row.
 */
fun WorkoutSummary.buildSortedStats(
    context: Context,
    useForPreview: Boolean,
    shouldDisplayDuration: Boolean
): List<StatsHolder> {
    // A missing gymDisplay or colour gives tintDefault. An unparseable colour gives
    // gymColorDefault through parseColor. Any exception thrown while resolving gives tintDefault.
    val color = try {
        gymDisplay?.color?.let { parseColor(context, it) }
            ?: ContextCompat.getColor(context, app.res.ColorIds.tintDefault)
    } catch (e: Exception) {
        ContextCompat.getColor(context, app.res.ColorIds.tintDefault)
    }

    // Rows are sorted ascending by previewOrder when useForPreview is set, and by detailsOrder
    // otherwise. sortedWith is stable, so equal keys keep the order in which they were added.
    return summary.buildStats(
        context = context,
        tintColor = color,
        rounds = rounds,
        sessionType = sessionType,
        shouldDisplayTime = shouldDisplayDuration
    ).sortedWith { o1, o2 ->
        compareValues(
            if (useForPreview) o1.previewOrder else o1.detailsOrder,
            if (useForPreview) o2.previewOrder else o2.detailsOrder
        )
    }
}

fun WorkoutBasicData.buildStats(
    context: Context,
    tintColor: Int,
    rounds: List<WorkoutSummaryRound>?,
    sessionType: SessionType,
    shouldDisplayTime: Boolean
): List<StatsHolder> {
    // For a single round this is an empty list, not null.
    val otherRounds = rounds?.drop(1)
    // An empty non-null list also leaves firstRound null.
    val firstRound = rounds?.firstOrNull()
    val firstRoundRest = firstRound?.roundRestTime
    // Every round lasts as long as the first one and rests the same (when both rest times are set)
    val allRoundsSameTime = if (rounds != null && otherRounds != null && firstRound != null && rounds.size != 1) {
        otherRounds.all { round ->
            if (round.roundTime != firstRound.roundTime || round.roundTime == 0.0) {
                return@all false
            }
            // A rest of null or 0 on either side means the rests are not compared.
            if (round.roundRestTime == null || round.roundRestTime == 0 || firstRoundRest == null || firstRoundRest == 0) {
                return@all true
            }
            return@all round.roundRestTime == firstRoundRest
        } && firstRound.roundTime == rounds.last().roundTime
    } else {
        false
    }

    // Each row is added only when its guard passes, so the list can be empty.
    return mutableListOf<StatsHolder>().apply {
        // Both null and zero skip the row, through nonZeroOrNull.
        totalRepetitions?.nonZeroOrNull()?.let { totalRepetitions ->
            add(
                StatsHolder(
                    designres.DrawableIds.icRepetitions,
                    context.getString(StringIds.repetitions),
                    context.getString(StringIds.countValue, totalRepetitions),
                    tintColor,
                    0,
                    0,
                )
            )
        }
        exercises?.nonZeroOrNull()?.let { exercises ->
            add(
                StatsHolder(
                    StatDrawables.icExercises,
                    context.getString(StringIds.exercises),
                    context.getString(StringIds.countValue, exercises),
                    tintColor,
                    5,
                    1,
                )
            )
        }
        totalRounds?.nonZeroOrNull()?.let { rounds ->
            add(
                StatsHolder(
                    DrawableIds.icRounds,
                    context.getString(StringIds.rounds),
                    context.getString(StringIds.amountValue, rounds),
                    tintColor,
                    6,
                    2,
                )
            )
        }
        // toInt truncates before the zero check, so a distance of 0.8 skips the row and 2.9 shows
        // as 2.
        distance?.toInt()?.nonZeroOrNull()?.let { distance ->
            add(
                StatsHolder(
                    StatDrawables.icDistance,
                    context.getString(StringIds.distance),
                    context.getString(StringIds.amountValue, distance),
                    tintColor,
                    2,
                    3,
                )
            )
        }
        // roundToInt runs before the zero check: 0.4 skips the row and 0.5 shows as 1. Both weight
        // rows pass no tintColor, so they take StatsHolder's default.
        averageWeight?.roundToInt()?.nonZeroOrNull()?.let { averageWeight ->
            add(
                StatsHolder(
                    StatDrawables.icAverageWeight,
                    context.getString(StringIds.averageWeight),
                    context.getString(StringIds.weightValue, averageWeight),
                    detailsOrder = 7,
                    previewOrder = 4
                )
            )
        }
        maxWeight?.roundToInt()?.nonZeroOrNull()?.let { maxWeight ->
            add(
                StatsHolder(
                    DrawableIds.icMaxWeight,
                    context.getString(StringIds.maxWeight),
                    context.getString(StringIds.weightValue, maxWeight),
                    detailsOrder = 8,
                    previewOrder = 5
                )
            )
        }
        // The time value is this data's toSeconds() result, formatted by formatSeconds.
        if (allRoundsSameTime || sessionType == SessionType.CIRCUIT_TRAINING || shouldDisplayTime) {
            add(
                StatsHolder(
                    designres.DrawableIds.icTime,
                    context.getString(StringIds.time),
                    toSeconds().formatSeconds(context),
                    tintColor,
                    1,
                    6,
                )
            )
        }
        // A streak of 0 or 1 is left out, and a streak of 2 shows as "2".
        streak?.takeIf { it > 1 }?.let { streak ->
            add(
                StatsHolder(
                    DrawableIds.icStreak,
                    context.getString(StringIds.streak),
                    streak.toString(),
                    tintColor,
                    4,
                    7,
                )
            )
        }
        // Unlike the other rows, this value is formatted through StatFormatter rather than a
        // string resource.
        averageDuration?.nonZeroOrNull()?.let { averageDuration ->
            add(
                StatsHolder(
                    DrawableIds.icAverageDuration,
                    context.getString(StringIds.averageDuration),
                    StatFormatter.format(context, averageDuration),
                    tintColor,
                    3,
                    8,
                )
            )
        }
        // This row has no zero check, so a value of 0 still adds a row, shown with toString.
        tonnes
            ?.let { tonnes ->
                add(
                    StatsHolder(
                        DrawableIds.icTonnes,
                        context.getString(StringIds.tonnes),
                        tonnes.toString(),
                        tintColor,
                        9,
                        9,
                    )
                )
            }
    }
}

/**
 * Turns 0 into null so that the ?.let chains above skip zero values.
 */
private fun Int.nonZeroOrNull(): Int? {
    return if (this == 0) null else this
}
