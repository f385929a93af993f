/*
 * Splits a count of seconds into hours, minutes and seconds and picks a format resource by whether
 * hours are shown.
 */
package app.ui

import android.content.Context
import app.resources.PluralIds

object TimeFormatter {
    fun formatDuration(seconds: Int, context: Context, alwaysShowHours: Boolean = true): String {
        // For 3725 seconds this gives 1 hour, 2 minutes, 5 seconds.
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val seconds = seconds % 60

        if (hours > 0 || alwaysShowHours) {
            return context.getString(PluralIds.hoursMinutesSeconds, hours, minutes, seconds)
        } else {
            return context.getString(PluralIds.minutesSeconds, minutes, seconds)
        }
    }
}
