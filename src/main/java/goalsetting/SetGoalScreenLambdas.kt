package goalsetting

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.ChartState
import app.res.DrawableIds
import app.res.StringIds
import theme.ThemeTypography as TextStyles
import androidx.compose.foundation.layout.RowScope

/**
 * Composable lambdas used by SetGoalScreen and its previews.
 */
internal object SetGoalScreenLambdas {
    /** This holder, as the screen refers to it. */
    val instance: SetGoalScreenLambdas get() = this

    
    /**
     * Close image
     */
    val closeIconLambda: @Composable () -> Unit = {
        Image(
            painter = painterResource(DrawableIds.Icons.close),
            contentDescription = "close",
            modifier = Modifier.size(40.dp)
        )
    }
    
    /**
     * Loadable button content with text label
     */
    val loadableButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(StringIds.goalButtonLabel)
        )
    }
    
    /**
     * Number label for the given value
     */
    val indexTextLambda: @Composable (Int) -> Unit = { i ->
        Text(
            "$i",
            modifier = Modifier.padding(horizontal = 40.dp),
            style = TextStyles.numberStyle
        )
    }
    
    /**
     * Controls section with goal state 1 and no-op callbacks
     */
    val controlsLambda4: @Composable () -> Unit = {
        val goalState = GoalSelectionState(idleCounter = 1)
        ControlsSection(
            goalState = goalState,
            onGoalSelected = {},
            onSelectGoalTriggered = {},
            onPick = {},
            onPickUntracked = {},
            chartUi = ChartState.ChartStateLoading(true)
        )
    }
    
    /**
     * Controls section with goal state 2 and no-op callbacks
     */
    val controlsLambda5: @Composable () -> Unit = {
        val goalState = GoalSelectionState(idleCounter = 2)
        ControlsSection(
            goalState = goalState,
            onGoalSelected = {},
            onSelectGoalTriggered = {},
            onPick = {},
            onPickUntracked = {},
            chartUi = ChartState.ChartStateLoading(true)
        )
    }
    
    /**
     * Controls section with goal state 3 and no-op callbacks
     */
    val controlsLambda6: @Composable () -> Unit = {
        val goalState = GoalSelectionState(idleCounter = 3)
        ControlsSection(
            goalState = goalState,
            onGoalSelected = {},
            onSelectGoalTriggered = {},
            onPick = {},
            onPickUntracked = {},
            chartUi = ChartState.ChartStateLoading(true)
        )
    }
    
    /**
     * Controls section with goal state 4 and no-op callbacks
     */
    val controlsLambda7: @Composable () -> Unit = {
        val goalState = GoalSelectionState(idleCounter = 4)
        ControlsSection(
            goalState = goalState,
            onGoalSelected = {},
            onSelectGoalTriggered = {},
            onPick = {},
            onPickUntracked = {},
            chartUi = ChartState.ChartStateLoading(true)
        )
    }
    
    /**
     * Controls section with goal state 5 and no-op callbacks
     */
    val controlsLambda8: @Composable () -> Unit = {
        val goalState = GoalSelectionState(idleCounter = 5)
        ControlsSection(
            goalState = goalState,
            onGoalSelected = {},
            onSelectGoalTriggered = {},
            onPick = {},
            onPickUntracked = {},
            chartUi = ChartState.ChartStateLoading(true)
        )
    }
    
    /**
     * Controls section with goal state 6 and no-op callbacks
     */
    val controlsLambda9: @Composable () -> Unit = {
        val goalState = GoalSelectionState(idleCounter = 6)
        ControlsSection(
            goalState = goalState,
            onGoalSelected = {},
            onSelectGoalTriggered = {},
            onPick = {},
            onPickUntracked = {},
            chartUi = ChartState.ChartStateLoading(true)
        )
    }
    
    /**
     * Controls section with goal state 7 and no-op callbacks
     */
    val controlsLambda10: @Composable () -> Unit = {
        val goalState = GoalSelectionState(idleCounter = 7)
        ControlsSection(
            goalState = goalState,
            onGoalSelected = {},
            onSelectGoalTriggered = {},
            onPick = {},
            onPickUntracked = {},
            chartUi = ChartState.ChartStateLoading(true)
        )
    }
}
