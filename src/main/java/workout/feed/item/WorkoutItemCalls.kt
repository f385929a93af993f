package workout.feed.item

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import si.garratia.impactwrap.home.data.model.HomeFeedItem

/** The home feed's workout card ([WorkoutItem]); [onAdditionalClick] is its button. */
@Composable
fun workoutItem(
    item: HomeFeedItem.Workout,
    onClick: ((HomeFeedItem.Workout) -> Unit)? = null,
    onAdditionalClick: ((HomeFeedItem.Workout) -> Unit)? = null,
    modifier: Modifier = Modifier,
) = WorkoutItem(item = item, modifier = modifier, onClick = onClick, onButtonClick = onAdditionalClick)
