/*
 * Draws a lazily composed horizontal row of day tiles from DateSelectorState and reports taps
 * through onDateSelected. A tile is highlighted when its date equals selectedDate, so a null
 * selectedDate highlights none. A tap does not change the highlight itself: the caller has to pass
 * a new state with the chosen day for the row to show it. The reported value is the tapped date at
 * midnight, as a LocalDateTime.
 */
package dateselector

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.collections.immutable.ImmutableList
import theme.AppColors

/** The days to choose from and the chosen one (null: none). */
data class DateSelectorState(
    val dates: ImmutableList<LocalDate>,
    val selectedDate: LocalDate?
)

/**
 * ofPattern without a locale takes the default format locale once, when the formatter is created,
 * so the short day names follow that locale.
 */
private val dayNameFormat = DateTimeFormatter.ofPattern("EEE")

/**
 * A row of days, each with its short day name and day of month; a tap reports the start of that
 * day.
 */
@Composable
fun DateSelector(
    state: DateSelectorState,
    onDateSelected: (LocalDateTime) -> Unit
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(state.dates) { date ->
            val selected = date == state.selectedDate
            // background comes before padding, so the rounded colour covers the padded tile;
            // clickable also precedes padding, so the padding area responds to taps too.
            Column(
                modifier = Modifier
                    .background(
                        color = if (selected) AppColors.accent else AppColors.cardBackground,
                        shape = RoundedCornerShape(8.dp)
                    )
                    .clickable { onDateSelected(date.atStartOfDay()) }
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val textColor = if (selected) Color.White else AppColors.textDark
                Text(text = date.format(dayNameFormat), color = textColor)
                // Int.toString adds no leading zero, so the fifth day of a month shows as 5.
                Text(text = date.dayOfMonth.toString(), color = textColor)
            }
        }
    }
}
