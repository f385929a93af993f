/*
 * Shows one achievement's details in Compose. It reads the load and share states from a scoped
 * view model and hands both to the shared achievement content. The back, share and in-content
 * navigation actions go through the navigator or the view model.
 */
package app.achievements.detail

import achievements2.AchievementDetailsScreenKey
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalView
import androidx.core.view.drawToBitmap
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.common.ChartState
import app.navigation.Navigator
import compose.analytics.TrackScreenView
import flowstate.collectState
import navigation.instructions.navigateBack
import navigation.screens.Screen
import share.achievements.HistoryWorkoutListViewModel
import share.achievements.AchievementDetailsScreen as AchievementDetailsContent

/**
 * The details of one achievement; the share action sends a picture of the screen to the view
 * model, which uploads it and makes the link to share.
 */
class AchievementDetailsScreen(
    private val viewModel: HistoryWorkoutListViewModel,
    private val navigator: Navigator,
    private val analytics: Analytics,
) : Screen<AchievementDetailsScreenKey>() {

    @Composable
    override fun Content(key: AchievementDetailsScreenKey) {
        // Passes the key's id, so the tracked screen event names the achievement being shown.
        analytics.TrackScreenView(ScreenEvent.ACHIEVEMENT_DETAILS(key.id))
        val achievementState = viewModel.getLoadStateFlow().collectState().value
        val shareState = viewModel.getShareStateFlow().collectState().value
        // Only the view is captured here. drawToBitmap runs when share is tapped, so the picture
        // shows the screen as it looks at that moment.
        val view = LocalView.current
        // The content takes ChartState<Any?>, and these unchecked casts pass both states through
        // unchanged.
        @Suppress("UNCHECKED_CAST")
        AchievementDetailsContent.ShowAchievementScreen(
            achievementState = achievementState as ChartState<Any?>?,
            tooltipState = shareState as ChartState<Any?>?,
            onFirstAction = { navigator.navigateBack() },
            onSecondAction = { viewModel.shareBitmap(view.drawToBitmap()) },
            onEvent = { navigator.navigate(it) },
        )
    }
}
