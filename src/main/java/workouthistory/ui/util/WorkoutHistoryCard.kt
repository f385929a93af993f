/*
 * Renders a tappable card for one past workout: its title, a timing description, then either the
 * top three sorted stats or a restricted-metrics notice, and finally an optional feedback pill.
 * WorkoutHistoryCard derives a colour pair from whether the summary has a highlight and passes it
 * down to each section. Both the stats section and the card's click handler branch on
 * advancedMetricsAvailable being exactly true, so null behaves like false. ShowWorkoutFeedback
 * picks the avatar and name, then hands the text to ShowCommentContent, which prefers a comment
 * over reactions.
 */
package workouthistory.ui.util

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import si.garratia.impactwrap.workout.data.model.CommentDto
import si.garratia.impactwrap.workout.data.model.ReactionInfoDto
import si.garratia.impactwrap.workout.data.model.ReactionUserInfoDto
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import app.components.CircularImageOrInitial
import feedback.FeedbackStrings
import workouthistory.res.HistoryStrings
import reactions.firstReactionUser
import stats.buildSortedStats
import theme.AppColors as ThemeColors
import theme.ThemeTypography
import timing.timingDescription

/**
 * Shows comment or reactions.
 */
@Composable
private fun RowScope.ShowCommentContent(
    comment: CommentDto?,
    reactions: ImmutableMap<String, ReactionInfoDto>?,
    iconColor: Color,
    modifier: Modifier = Modifier
) {
    // A comment takes precedence, so reactions show only when there is no comment. When the
    // comment is null and reactions is null or empty, nothing is emitted.
    if (comment != null) {
        // Show comment.
        Column(
            modifier = modifier
                .padding(start = 16.dp)
                .align(Alignment.CenterVertically)
                .testTag("WorkoutFeedbackComment"),
            verticalArrangement = Arrangement.Center
        ) {
            // The commenter's name is formatted into the commentAuthor string resource.
            Text(
                text = stringResource(FeedbackStrings.commentAuthor, comment.commenter.name),
                color = iconColor,
                fontWeight = FontWeight(500),
                style = ThemeTypography.body
            )

            // maxLines = 1 with an ellipsis means a long comment never wraps and always fits on
            // one line inside the pill.
            Text(
                text = comment.text,
                color = iconColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ThemeTypography.body
            )
        }
    } else if (!reactions.isNullOrEmpty()) {
        Column(
            modifier = modifier
                .padding(start = 16.dp)
                .align(Alignment.CenterVertically)
                .testTag("WorkoutFeedbackReaction"),
            verticalArrangement = Arrangement.Center
        ) {
            // The branch guarantees reactions is non-empty, but this also requires the first
            // reaction's users map to be non-empty, since first() throws NoSuchElementException on
            // an empty collection. The name comes from whichever entry each map iterates first.
            val topReaction = reactions.values.first().users.values.first()

            Text(
                text = stringResource(FeedbackStrings.reactionAuthor, topReaction.firstName),
                modifier = Modifier.padding(bottom = 4.dp),
                color = iconColor,
                fontWeight = FontWeight(500),
                style = ThemeTypography.body
            )

            // Receives the whole reactions map, not just the entry whose user is named above.
            EmojiReactionsCard(
                reactions,
                iconColor
            )
        }
    }
}

/**
 * Displays a message in place of the restricted workout stats.
 */
@Composable
private fun ShowRestrictedText(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(HistoryStrings.restrictedMetrics),
        modifier = modifier
            .padding(vertical = 16.dp)
            .testTag("restrictedText"),
        color = Color.White,
        textAlign = TextAlign.Center,
        style = ThemeTypography.caption
    )
}

/**
 * Shows workout feedback under workout details.
 */
@Composable
private fun ShowWorkoutFeedback(
    comment: CommentDto?,
    reaction: ReactionUserInfoDto?,
    reactions: ImmutableMap<String, ReactionInfoDto>?,
    colorApplied: Boolean,
    modifier: Modifier = Modifier
) {
    // This matches the case in which ShowCommentContent would draw nothing, so no empty coloured
    // pill is left behind.
    if (comment == null && reactions.isNullOrEmpty()) {
        return
    }

    // With colorApplied true the pill is accentGreen with white content. With false it is white
    // with surfaceTint content.
    val backgroundColor = if (colorApplied) ThemeColors.accentGreen else ThemeColors.backgroundWhite
    val applyColor = if (colorApplied) Color.White else ThemeColors.surfaceTint

    // Avatar and name each fall back independently, so they can come from different sources. For
    // example, if a comment exists but its commenter has a null avatarUrl, the avatar comes from
    // the reaction user while the name stays the commenter's.
    val avatarUrl = comment?.commenter?.avatarUrl ?: reaction?.avatarUrl
    val name = comment?.commenter?.name ?: reaction?.name

    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(40.dp))
            .background(backgroundColor)
            .testTag("WorkoutFeedback")
    ) {
        Row(
            modifier = Modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircularImageOrInitial(
                avatarUrl,
                name,
                Modifier.size(40.dp)
            )
            // ShowCommentContent is a RowScope extension, so it must be called inside this Row,
            // where it can use align.
            ShowCommentContent(
                comment = comment,
                reactions = reactions,
                iconColor = applyColor
            )
        }
    }
}

/**
 * Shows stats only when advancedMetricsAvailable is exactly true, and the restricted text
 * otherwise. The stats are built with buildSortedStats(context, true, false) and cut to the first
 * three; with six stats, only the first three in that order appear.
 */
@Composable
private fun StatsOrRestrictedText(
    summary: WorkoutSummary,
    iconColor: Color
) {
    val context = LocalContext.current

    if (summary.advancedMetricsAvailable == true) {
        WorkoutIconsStats(
            summary.buildSortedStats(context, true, false).take(3).toImmutableList(),
            iconColor
        )
    } else {
        ShowRestrictedText()
    }
}

/**
 * Displays information about performed workout.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WorkoutHistoryCard(
    workoutSummary: WorkoutSummary,
    modifier: Modifier = Modifier,
    onClick: (WorkoutSummary) -> Unit = {},
    onNoAdvancedMetrics: () -> Unit = {}
) {
    // Colours are keyed on the presence of a highlight, not on advancedMetricsAvailable, so a card
    // can be coloured yet still show the restricted text.
    val advancedMetrics = workoutSummary.highlight != null

    // The two colours swap roles. With a highlight, secondary is the container and onBackground
    // the content; without one, the reverse.
    val containerColor =
        if (advancedMetrics) MaterialTheme.colors.secondary else MaterialTheme.colors.onBackground
    val contentColor =
        if (advancedMetrics) MaterialTheme.colors.onBackground else MaterialTheme.colors.secondary
    val context = LocalContext.current

    // Taps are routed by advancedMetricsAvailable: exactly true calls onClick with the summary,
    // while null or false calls onNoAdvancedMetrics instead.
    Card(
        onClick = {
            if (workoutSummary.advancedMetricsAvailable == true) {
                onClick(workoutSummary)
            } else {
                onNoAdvancedMetrics()
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        shape = RoundedCornerShape(6.dp),
        backgroundColor = containerColor
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                modifier = Modifier.testTag("CardTitle"),
                text = workoutSummary.title,
                color = contentColor,
                style = ThemeTypography.title
            )

            Spacer(Modifier.size(9.dp))

            WorkoutParametersDescriptionsRow(
                timingDescription(workoutSummary, context),
                contentColor
            )

            StatsOrRestrictedText(summary = workoutSummary, iconColor = contentColor)

            // Both the single reaction user and the reactions map are derived from
            // workoutSummary.reactions, and both are null when it is null. In that case the pill
            // renders only if a comment exists.
            ShowWorkoutFeedback(
                comment = workoutSummary.comment,
                reaction = workoutSummary.reactions?.firstReactionUser(),
                reactions = workoutSummary.reactions?.toImmutableMap(),
                colorApplied = advancedMetrics
            )
        }
    }
}
