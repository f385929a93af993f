/*
 * Formats a workout timestamp as a date label and a time, joined by a comma. The date reads
 * "today" or "yesterday" when it matches, and otherwise shows month and day. The year is added
 * only when it differs from timeProvider's current year.
 */
package workouthistory.ui.util

import android.content.Context
import androidx.compose.runtime.Composable
import app.datetime.TimeProvider2
import common.R
import time.localFormatter
import java.time.LocalDate
import java.time.LocalDateTime

// Returns the "today" or "yesterday" label, or null for any other date
private fun relativeDayLabel(
    date: LocalDate,
    context: Context,
    today: LocalDate
): String? {
    val yesterday = today.minusDays(1)
    return when (date) {
        today -> context.getString(R.string.today)
        yesterday -> context.getString(R.string.yesterday)
        else -> null
    }
}

@Composable
fun LocalDateTime.getWorkoutHistoryDateHourComposable(
    context: Context,
    timeProvider: TimeProvider2
): String {
    val workoutDatePart = toLocalDate()
    val today = timeProvider.localDate()
    val relative = relativeDayLabel(workoutDatePart, context, today)
    val timePart = localFormatter.current.ofSkeleton("TTT").format(this)
    val datePart = when (relative) {
        null -> {
            // Only the calendar year is compared, so a workout from a few days ago that falls in
            // the previous year still shows its year.
            if (today.year != workoutDatePart.year) {
                localFormatter.current.ofSkeleton("YYYY MMM dd").format(this)
            } else {
                localFormatter.current.ofSkeleton("MMM dd").format(this)
            }
        }

        else -> {
            relative
        }
    }

    return "$datePart, $timePart"
}
