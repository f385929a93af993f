/*
 * Picks the workout card's timing row from a summary's round list.
 */
package timing

import android.content.Context
import app.util.formatClock
import app.workout.chart2.TimingDescription
import si.garratia.impactwrap.workout.data.model.WorkoutSummary

/**
 * The timing row of a workout card: when every round lasts as long as the first one, the round
 * count, the round time and the rest between rounds; otherwise only the workout's total time.
 */
fun timingDescription(summary: WorkoutSummary, context: Context): TimingDescription {
    val rounds = summary.rounds.orEmpty()
    val first = rounds.firstOrNull()
    // Needs at least two rounds, a non-zero first round time and exact equality; e.g. three rounds
    // of 180.0 give "3" and 180 formatted, while one round, or 180.0 next to 179.5, falls back to
    // the total time.
    val uniform = first != null && rounds.size > 1 && first.roundTime != 0.0 &&
        rounds.all { it.roundTime == first.roundTime }
    if (first != null && uniform) {
        // A rest of null or 0 leaves the rest text empty.
        val rest = first.roundRestTime?.takeIf { it != 0 }?.formatClock(context).orEmpty()
        return TimingDescription(rounds.size.toString(), first.roundTime.toInt().formatClock(context), rest)
    }
    return TimingDescription("", summary.summary.duration.toInt().formatClock(context), "")
}
