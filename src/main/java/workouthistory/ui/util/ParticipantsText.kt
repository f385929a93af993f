/*
 * Builds a participants summary: the listed names joined by commas, plus a suffix for any
 * remaining count, or only a count when no names are given.
 */
package workouthistory.ui.util

import android.content.Context
import workouthistory.R

fun Context.participantsText(
    filteredParticipants: List<String>,
    totalParticipantCount: Int
): String {
    val morePeopleCount = totalParticipantCount - filteredParticipants.size
    return if (filteredParticipants.isNotEmpty()) {
        var text = filteredParticipants.joinToString(separator = ", ")
        if (morePeopleCount > 0) {
            text += " " + getString(R.string.more_participants, morePeopleCount)
        }
        text
    } else {
        getString(R.string.participant_count, morePeopleCount)
    }
}
