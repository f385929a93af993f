/*
 * Builds the weekly goal screen, where the user picks a goal of 1 to 7 days and saves it.
 * MainContent stacks a close button, a header, a row of decrease and increase buttons around an
 * animated number, the title and subtitle for the current goal, and a save button. All values come
 * from one GoalSelectionState, and every tap goes back out through the callbacks, so this code
 * keeps no state of its own. SetGoalScreen2.showMainContent and ControlsSection both pass their
 * arguments straight to MainContent in the same order: close, increase, decrease, save, chart
 * state.
 */
package goalsetting

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.core.AnimationConstants
import androidx.compose.animation.core.tween
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.common.ChartState
import app.components.LoadableButton
import app.res.StringIds
import theme.AppColors as ThemeColors
import theme.ThemeTypography as Typography
import weeklygoal.GoalIcons
import weeklygoal.GoalStrings

// Title and subtitle string ids for goals of 1 to 7 days
private val goalTexts =
    listOf(
        Pair(GoalStrings.goal1Title, GoalStrings.goal1Subtitle),
        Pair(GoalStrings.goal2Title, GoalStrings.goal2Subtitle),
        Pair(GoalStrings.goal3Title, GoalStrings.goal3Subtitle),
        Pair(GoalStrings.goal4Title, GoalStrings.goal4Subtitle),
        Pair(GoalStrings.goal5Title, GoalStrings.goal5Subtitle),
        Pair(GoalStrings.goal6Title, GoalStrings.goal6Subtitle),
        Pair(GoalStrings.goal7Title, GoalStrings.goal7Subtitle),
    )

/**
 * Shows the current goal number and slides it vertically whenever the value changes, drawing each
 * value with the shared indexTextLambda. It compares state.currentValue with state.previousValue
 * to choose the slide direction and to decide whether to animate at all.
 */
@Composable
private fun AnimatableGoalSelection(state: GoalSelectionState) {
    val indexText = SetGoalScreenLambdas.instance.indexTextLambda
    val currentValue = state.currentValue
    val previousValue = state.previousValue
    // A non-null previous value that is greater than or equal to the current one gives Up, so
    // going from 4 down to 3 slides up. A rise from 3 to 4, or no previous value, gives Down.
    val slideDirection =
        if (currentValue <= (previousValue ?: 0) && previousValue != null) {
            SlideDirection.Up
        } else {
            SlideDirection.Down
        }
    // to not animate on the initial goal setting
    val duration =
        if (previousValue != null) {
            // With a previous value the slide uses the default Compose duration. A null previous
            // value gives 0 ms, so the first value appears at once.
            AnimationConstants.DefaultDurationMillis
        } else {
            0
        }
    // Keyed on currentValue, so a new transition starts only when the number changes. Both the
    // incoming and outgoing content use the same direction and duration, and they move together.
    AnimatedContent(
        targetState = currentValue,
        transitionSpec = {
            slideIntoContainer(
                slideDirection,
                animationSpec = tween(duration),
            ) togetherWith
                slideOutOfContainer(
                    slideDirection,
                    animationSpec = tween(duration),
                )
        },
        contentAlignment = Alignment.Center,
        label = "Goal selection animation",
    ) { targetState ->
        indexText(targetState)
    }
}

/**
 * Shows the title and subtitle for a goal of index days, looked up in goalTexts.
 */
@Composable
private fun GoalTitleSubtitle(
    index: Int,
    modifier: Modifier = Modifier,
) {
    // The list starts at 0 and goals start at 1, so index 1 maps to the first pair. Any index
    // outside 1 to 7, such as 0, 8 or a negative value, falls back to the last pair, the 7-day
    // texts.
    val goal = goalTexts.getOrElse(index - 1) { goalTexts.last() }
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(goal.first),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            style = Typography.titleStyle,
        )
        Spacer(Modifier.height(8.dp))
        // minLines = 4 reserves at least four lines of height. A short subtitle then takes the
        // same space as a longer one, so the layout below does not jump when the goal changes.
        Text(
            text = stringResource(goal.second),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            textAlign = TextAlign.Center,
            minLines = 4,
            style = Typography.subtitleStyle,
        )
    }
}

/**
 * Shows the screen title and a sentence built from three string parts. The bounds 1 and 7 sit
 * between those parts, styled bold in the brand colour.
 */
@Composable
private fun Header(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(StringIds.headerText),
            style = Typography.titleStyle,
        )
        Spacer(Modifier.height(16.dp))
        val header =
            buildAnnotatedString {
                append(stringResource(GoalStrings.headerStart))
                withStyle(
                    style =
                        SpanStyle(
                            color = ThemeColors.brandPrimary,
                            fontWeight = FontWeight.Bold,
                        ),
                ) {
                    // The spaces sit inside the styled span, so they separate the number from the
                    // text around it without relying on padding in the string resources.
                    append(" 1 ")
                }
                append(stringResource(GoalStrings.headerMiddle))
                withStyle(
                    style =
                        SpanStyle(
                            color = ThemeColors.brandPrimary,
                            fontWeight = FontWeight.Bold,
                        ),
                ) {
                    append(" 7 ")
                }
                append(stringResource(GoalStrings.headerEnd))
            }
        Text(text = header, style = Typography.bodyStyle)
    }
}

/**
 * Draws a 40 dp icon. When enabled is true it is a clickable IconButton. When it is false, it is
 * drawn at 30% opacity inside a plain Box with no click handling.
 */
@Composable
private fun IconOrDisabledButton(
    icon: Int,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val iconContent =
        @Composable {
            Image(
                painter = painterResource(icon),
                contentDescription = if (icon == GoalIcons.increase) "increase" else "decrease",
                modifier = Modifier.size(40.dp).alpha(if (enabled) 1.0f else 0.3f),
            )
        }
    if (enabled) {
        androidx.compose.material3
            .IconButton(onClick = onClick) {
                iconContent()
            }
    } else {
        // Non-clickable box sized like the icon button
        Box(
            modifier = Modifier.minimumInteractiveComponentSize(),
        ) {
            iconContent()
        }
    }
}

/**
 * Lays out the whole screen on a green background. SpaceBetween pins the close button to the top
 * and the save button to the bottom. The weights 0.6, 1 and 1 split the remaining height between
 * the header, the selection row and the goal text.
 */
@Composable
private fun MainContent(
    state: GoalSelectionState,
    onClose: () -> Unit,
    onIncrease: () -> Unit,
    onDecrease: () -> Unit,
    onSave: () -> Unit,
    chartState: ChartState<*>,
) {
    Column(
        modifier =
            Modifier
                .background(ThemeColors.successGreen)
                .padding(all = 24.dp)
                .fillMaxHeight(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        IconButton(
            onClick = onClose,
            modifier = Modifier.align(alignment = Alignment.End),
            content = SetGoalScreenLambdas.instance.closeIconLambda,
        )
        Header(modifier = Modifier.weight(0.6f))
        Selection(
            state,
            onIncrease,
            onDecrease,
            modifier = Modifier.weight(1f),
        )
        GoalTitleSubtitle(
            state.currentValue,
            Modifier.weight(1f),
        )
        // The second argument is true only when chartState is ChartStateLoaded. In any other
        // state, such as loading, it is false.
        LoadableButton(
            onSave,
            chartState is ChartState.ChartStateLoaded,
            modifier = Modifier.height(48.dp),
            content = SetGoalScreenLambdas.instance.loadableButtonLambda,
        )
    }
}

/**
 * Each button is enabled only while a step in its direction stays inside 1 to 7. At 1 only
 * increase works, and at 7 only decrease works. The screen never offers a tap that leaves this
 * range.
 */
@Composable
private fun Selection(
    state: GoalSelectionState,
    onIncrease: () -> Unit,
    onDecrease: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconOrDisabledButton(
            GoalIcons.decrease,
            state.currentValue > 1,
            onDecrease,
        )
        AnimatableGoalSelection(
            state,
        )
        IconOrDisabledButton(
            GoalIcons.increase,
            state.currentValue < 7,
            onIncrease,
        )
    }
}

/** The set-goal screen's content, as the screen calls it. */
object SetGoalScreen2 {
    /**
     * Public entry point for the screen. It renames the parameters and calls MainContent without
     * changing anything.
     */
    @Composable
    fun showMainContent(
        selection: GoalSelectionState,
        onBack: () -> Unit,
        onIncrement: () -> Unit,
        onDecrement: () -> Unit,
        onSave: () -> Unit,
        itemLoadingState: ChartState<*>,
    ) = MainContent(selection, onBack, onIncrement, onDecrement, onSave, itemLoadingState)
}

/** The screen's content under the names its previews use. */
@Composable
internal fun ControlsSection(
    goalState: GoalSelectionState,
    onGoalSelected: () -> Unit,
    onSelectGoalTriggered: () -> Unit,
    onPick: () -> Unit,
    onPickUntracked: () -> Unit,
    chartUi: ChartState<*>,
) = MainContent(goalState, onGoalSelected, onSelectGoalTriggered, onPick, onPickUntracked, chartUi)
