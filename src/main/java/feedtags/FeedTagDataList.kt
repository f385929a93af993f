/*
 * Carries the days of the gym sessions list together with the optional chosen day, and converts
 * them into the date selector's state.
 */
package feedtags

import dateselector.DateSelectorState
import java.time.LocalDate
import kotlinx.collections.immutable.ImmutableList

/**
 * The days of the gym sessions list that hold sessions, in list order, and the day the list is
 * narrowed to (null: every day is shown).
 */
data class FeedTagDataList(
    val days: ImmutableList<LocalDate>,
    val selectedDay: LocalDate? = null
) {
    /**
     * Empty means that no day holds a session. The selected day is ignored here, so a list with a
     * selected day but no days still counts as empty.
     */
    fun isEmpty(): Boolean = days.isEmpty()
}

/**
 * Hands the days over unchanged as the selector's dates, and the selected day (possibly null) as
 * its selected date.
 */
fun FeedTagDataList.toDateSelectorState(): DateSelectorState =
    DateSelectorState(dates = days, selectedDate = selectedDay)
