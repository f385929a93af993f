/*
 * Builds the feedback section of a workout entry: a title, then a row pairing an avatar with the
 * comment bubble and, beneath it, the reaction chips from EmojiReactionsCard. Either a comment or
 * a non-empty reactions map is enough to show the section. isHighlighted changes only the comment
 * bubble's background.
 */
package workouthistory.ui.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import si.garratia.impactwrap.workout.data.model.CommentDto
import si.garratia.impactwrap.workout.data.model.ReactionInfoDto
import si.garratia.impactwrap.workout.data.model.ReactionUserInfoDto
import theme.AppColors as ThemeColors
import theme.ThemeTypography
import workouthistory.R
import androidx.compose.ui.res.stringResource
import app.components.CircularImageOrInitial

@Composable
fun FeedbackCard(
    comment: CommentDto?,
    color: Color,
    isHighlighted: Boolean,
    reactions: Map<String, ReactionInfoDto>?,
    reactionUser: ReactionUserInfoDto?,
    modifier: Modifier = Modifier
) {
    // Nothing is shown when there is neither a comment nor any reaction
    if (comment != null || !reactions.isNullOrEmpty()) {
        // The caller's modifier comes first in the chain, so its settings apply before the width
        // fill and the fixed 56.dp top gap.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 56.dp)
        ) {
            Text(
                text = stringResource(R.string.feedback_title),
                color = color,
                style = ThemeTypography.sectionTitle
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Aligning this box to the top overrides the row's vertical centering, so a tall
                // comment does not push the avatar down to its middle.
                Box(modifier = Modifier.align(Alignment.Top)) {
                    // The commenter is preferred; otherwise the reacting user is shown
                    CircularImageOrInitial(
                        comment?.commenter?.profileImageUrl ?: reactionUser?.profileImageUrl,
                        comment?.commenter?.displayName ?: reactionUser?.displayName,
                        modifier = Modifier.size(40.dp)
                    )
                }
                Column(
                    modifier = Modifier
                        .padding(start = 8.dp)
                        .fillMaxSize()
                ) {
                    // Without a comment, only the reactions are shown, with no bubble or spacer
                    // above them.
                    comment?.let {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 40.dp)
                                .clip(RoundedCornerShape(6.dp))
                                .background(
                                    color = if (isHighlighted) ThemeColors.textSecondary else Color.Transparent
                                )
                        ) {
                            Text(
                                text = it.text,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(8.dp)
                                    .align(Alignment.CenterStart),
                                color = color,
                                textAlign = TextAlign.Start,
                                style = ThemeTypography.body
                            )
                        }
                        // This spacer has no size of its own; its bottom padding creates the 8.dp
                        // gap before the reactions.
                        Spacer(modifier = Modifier.padding(bottom = 8.dp))
                    }
                    // When only a comment exists, reactions may be null or empty here;
                    // EmojiReactionsCard draws nothing for null.
                    EmojiReactionsCard(
                        reactions = reactions,
                        color = color
                    )
                }
            }
        }
    }
}
