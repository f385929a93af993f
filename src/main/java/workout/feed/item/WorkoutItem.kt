/*
 * Renders one workout entry of a home feed as a card. The public WorkoutItem reads the item's
 * tags, title, subtitle, duration and difficulty, and hands each to a private helper that draws
 * that part. A single isAnimated flag, true only when customRender is enabled, is passed through
 * the helpers. It switches the text and icon colors, sets the card background and adds a play
 * button. Duration and Difficulty draw nothing when given null, so missing data simply drops that
 * part of the row.
 */
package workout.feed.item

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import components.ImpactWrapButtonSmall
import card.impactWrapCard
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.home.data.model.WorkoutFeedMappers
import si.garratia.impactwrap.workout.data.model.FeedTag
import si.garratia.impactwrap.workout.data.model.WorkoutDifficulty
import theme.AppColors as ThemeColors
import theme.ThemeTypography
import app.util.parseColorOrNull
import app.util.formatDuration

@Composable
private fun Duration(
    duration: Long?,
    isAnimated: Boolean
) {
    // A null duration emits nothing at all, including the 24dp end padding that otherwise
    // separates it from the difficulty beside it.
    duration?.let {
        val context = LocalContext.current
        Row(modifier = Modifier.padding(end = 24.dp), verticalAlignment = Alignment.CenterVertically) {
            // Formatted once and used both as the icon's accessibility description and as the
            // visible label, so the two always match.
            val durationStr = formatDuration(it, context)
            Icon(painter = painterResource(app.R.drawable.ic_clock_v2_small), contentDescription = durationStr, tint = if (isAnimated) Color.White else Color.Black)
            Spacer(modifier = Modifier.size(8.dp))
            Text(text = durationStr, style = ThemeTypography.itemCaption.copy(color = if (isAnimated) Color.White else Color.Black))
        }
    }
}

@Composable
private fun TitleAndSubtitle(
    title: String,
    subtitle: String,
    isAnimated: Boolean
) {
    // A blank title, meaning empty or only whitespace, is skipped together with its spacer, while
    // the subtitle is always drawn. The title color stays textDark whatever isAnimated is; only
    // the subtitle style changes with it.
    if (!title.isBlank()) {
        Text(text = title, style = ThemeTypography.itemTitle.copy(color = ThemeColors.textDark))
        Spacer(modifier = Modifier.size(8.dp))
    }
    Text(text = subtitle, style = if (isAnimated) ThemeTypography.itemSubtitleHighlighted else ThemeTypography.itemSubtitle)
}

@Composable
private fun Difficulty(difficulty: WorkoutDifficulty?) {
    // A null difficulty returns before anything is emitted, so the row shows only the duration.
    difficulty ?: return

    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = painterResource(id = app.R.drawable.ic_workout_level_v2_small),
            contentDescription = "Difficulty",
            tint = colorResource(id = difficulty.getTintColorRes())
        )
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = stringResource(id = difficulty.getTextRes()),
            style = ThemeTypography.itemTitle.copy(color = colorResource(id = difficulty.getTintColorRes()))
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FeedTags(tags: ImmutableList<FeedTag>) {
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        tags.forEach { tag ->

            val text = tag.name
            // Tag colors arrive as strings. When parseColorOrNull gives null, the background falls
            // back to transparent here and the text to white below.
            val bgColor = tag.backgroundColor.parseColorOrNull()?.let { Color(it) }
                ?: Color.Transparent
            val textColor = tag.textColor.parseColorOrNull()?.let { Color(it) }
                ?: Color.White

            // Modifier order matters here. The border is drawn first, the clip then limits the
            // background to the same 6dp rounded shape, and the padding comes last so it sits
            // inside the colored area.
            Text(
                text = text,
                modifier = Modifier
                    .border(1.dp, Color.Black, RoundedCornerShape(6.dp))
                    .clip(RoundedCornerShape(6.dp))
                    .background(bgColor)
                    .padding(horizontal = 4.dp, vertical = 2.dp),
                style = ThemeTypography.itemCaption.copy(color = textColor)
            )
        }
    }
}

@Composable
fun WorkoutItem(
    item: HomeFeedItem.Workout,
    modifier: Modifier = Modifier,
    onClick: ((HomeFeedItem.Workout) -> Unit)? = null,
    onButtonClick: ((HomeFeedItem.Workout) -> Unit)? = null
) {
    // customRender may be null, and comparing with == true treats null the same as false.
    val isAnimated = item.customRender?.enabled == true
    // A duration of zero is treated as no duration.
    val duration = item.additionalProperties.duration?.takeIf { it != 0 }?.toLong()
    // The mapper may return null, in which case Difficulty draws nothing.
    val difficulty = WorkoutFeedMappers.toDifficulty(item)

    // The card click and the play button call separate callbacks. Both are optional, so a null
    // onClick still leaves the card clickable but does nothing.
    impactWrapCard(
        onClick = {
            onClick?.invoke(item)
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp),
        backgroundColor = if (isAnimated) ThemeColors.infoBlue else Color.White
    ) {

        Column(
            modifier = Modifier.padding(start = 24.dp, end = 24.dp, top = 16.dp, bottom = 14.dp)
        ) {
            // Empty tags skip both the tag row and its 4dp spacer. The list is copied to an
            // ImmutableList to match the FeedTags parameter type.
            if (item.tags.isNotEmpty()) {
                FeedTags(item.tags.toImmutableList())
                Spacer(modifier = Modifier.size(4.dp))
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the text column all remaining width, so the play button keeps
                // its own size at the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    TitleAndSubtitle(item.title, item.subtitle, isAnimated)
                    Spacer(modifier = Modifier.size(6.dp))
                    Row {
                        Duration(duration, isAnimated)
                        Difficulty(difficulty)
                    }
                }
                // The play button exists only in animated mode, and a null onButtonClick makes
                // pressing it do nothing.
                if (isAnimated) {
                    ImpactWrapButtonSmall({ onButtonClick?.invoke(item) }) {
                        Icon(imageVector = Icons.Filled.PlayArrow, contentDescription = null)
                    }
                }
            }
        }
    }
}
