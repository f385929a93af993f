/*
 * Renders a horizontally scrolling strip of emoji reaction chips from a map keyed by emoji, each
 * chip with a rounded yellow outline and optionally followed by its count. A null map renders
 * nothing, and the caller-supplied color applies only to the count text, not to the emoji.
 */
package workouthistory.ui.util

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import si.garratia.impactwrap.workout.data.model.ReactionInfoDto
import theme.AppColors as ThemeColors

@Composable
fun EmojiReactionsCard(
    reactions: Map<String, ReactionInfoDto>?,
    color: Color,
    modifier: Modifier = Modifier
) {
    // Only null is treated as absent; an empty map still emits an empty LazyRow that takes the
    // modifier.
    if (reactions == null) {
        return
    }
    LazyRow(modifier = modifier) {
        // toList turns each map entry into a Pair, so reaction.first is the emoji key and
        // reaction.second its ReactionInfoDto; chip order follows the map's iteration order.
        items(reactions.toList()) { reaction ->
            Box(
                modifier = Modifier
                    .padding(end = 4.dp)
                    .border(
                        width = 2.dp,
                        color = ThemeColors.warningYellow,
                        shape = RoundedCornerShape(40.dp)
                    )
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp)
                ) {
                    Text(
                        text = reaction.first,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center
                    )
                    // The count is only shown once more than one user reacted with the same emoji
                    if (reaction.second.count >= 2) {
                        Text(
                            text = reaction.second.count.toString(),
                            modifier = Modifier.padding(start = 4.dp),
                            color = color,
                            fontSize = 16.sp,
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
