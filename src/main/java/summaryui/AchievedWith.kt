/*
 * Builds the leaderboard line from the names shown and the participant total.
 */
package summaryui

import android.content.Context
import si.garratia.impactwrap.R

/**
 * Who else is on the workout's leaderboard: the [names] shown, then how many more of [total]
 * there are ("Ana, Bo and 3 others"); only the count when no one is named.
 */
fun formatAchievedWith(context: Context, names: List<String>, total: Int): String {
    // E.g. two names with total 5 give others 3, selecting the plural form for 3.
    val others = total - names.size
    val shown = names.joinToString(", ")
    return when {
        // No names: the count shown is the total, even when it is zero.
        names.isEmpty() -> context.resources.getQuantityString(R.plurals.leaderboard_participants, total, total)
        others <= 0 -> shown
        else -> context.resources.getQuantityString(R.plurals.leaderboard_achieved_with_others, others, shown, others)
    }
}
