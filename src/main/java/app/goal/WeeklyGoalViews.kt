package app.goal

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The weekly goal gauge ([WeeklyGoalView]) in the forms the home feed and the previews use.

/**
 * The gauge of the home feed: [onClick] gets the goal to change (null when none is set yet),
 * [doAnimate] moves the marker to the new count and [onAnimationEnded] follows the move.
 */
@Composable
fun WeeklyGoalView(
    title: String?,
    subTitle: String?,
    goalAmount: GoalValues?,
    doAnimate: Boolean,
    onAnimationEnded: (() -> Unit)?,
    onClick: ((Int?) -> Unit)?,
    modifier: Modifier = Modifier,
) = WeeklyGoalView(
    title = title,
    subtitle = subTitle,
    goal = goalAmount,
    modifier = modifier,
    onFooterClick = onClick,
    isActive = doAnimate,
    onClick = onAnimationEnded,
)

/** The gauge with a footer that picks a goal. */
@Composable
fun WeeklyGoalView(
    title: String?,
    subtitle: String?,
    goal: GoalValues?,
    onGoalSelected: (Int?) -> Unit,
) = WeeklyGoalView(title = title, subtitle = subtitle, goal = goal, onFooterClick = onGoalSelected)
