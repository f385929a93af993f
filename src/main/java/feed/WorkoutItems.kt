/*
 * Adapts the shared workout row to a feed workout entry, so that a row tap and a start tap both
 * hand back the same entry.
 */
package feed

import androidx.compose.runtime.Composable
import si.garratia.impactwrap.home.data.model.HomeFeedItem

/** A workout row of a list: a tap opens the workout, its start button starts it. */
@Composable
fun HomeFeedItem.Workout.workoutItem(
    onClick: (HomeFeedItem.Workout) -> Unit,
    onStartClick: (HomeFeedItem.Workout) -> Unit,
) {
    // The entry itself is passed as the row item, and the start callback is passed as the row's
    // additional click.
    workout.feed.item.workoutItem(item = this, onClick = onClick, onAdditionalClick = onStartClick)
}
