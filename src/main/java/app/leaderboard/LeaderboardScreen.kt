/*
 * Renders the leaderboard screen from the view model's state flow. Each composition collects the
 * current ChartState and, once data is present, reports a class or gym leaderboard view to
 * analytics. When the state is ChartStateError, it overlays an error dialog. The top bar and
 * leaderboard body are always drawn, with hooks for back, pull-to-refresh and streak navigation.
 */
package app.leaderboard

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.common.ChartState.ChartStateError
import app.components.ImpactWrapDialog
import app.res.StringIds
import app.screen2.StreakDetailsScreenKey
import compose.analytics.TrackScreenView
import navigation.screens.Screen as ComposableScreen
import compose.outcome.collectAsOutcomeState as collectAsLoadingState
import navigation.instructions.navigateBack as goBack
import navigation.instructions.navigateToScreen
import navigation.keys.LeaderboardKey
import si.garratia.impactwrap.api.model.data.LeaderboardType
import app.navigation.Navigator
import ui.leaderboard.leaderboardErrorDescription
import app.resources2.DialogStringResources

class LeaderboardScreen(
    private val viewModel: ScreenView,
    private val navigation: Navigator,
    private val analytics: Analytics
) : ComposableScreen<LeaderboardKey>() {

    @Composable
    override fun Content(key: LeaderboardKey) {
        // state is nullable, so every read below is null-safe.
        val state = viewModel.uiState.collectAsLoadingState().value
        val leaderboard = state?.data
        // Any leaderboard type other than CLASS is reported as a gym leaderboard open.
        if (leaderboard != null) {
            analytics.TrackScreenView(
                if (leaderboard.type == LeaderboardType.CLASS)
                    ScreenEvent.ClassLeaderboardOpen else
                    ScreenEvent.GymLeaderboardOpen
            )
        }

        (state as? ChartStateError)?.also {
            val errorContent = it.error.leaderboardErrorDescription()
            // Falls back to the generic dialog title when the error description has no title of
            // its own.
            val errorTitle = errorContent.title ?: stringResource(DialogStringResources.A)
            // The error's class name serves as the dialog tag, and dismissing the dialog navigates
            // back out of the screen.
            ImpactWrapDialog(
                tag = it.error::class.java.name,
                title = errorTitle,
                body = errorContent.description,
                buttonTitle = stringResource(StringIds.R),
                dismissCallback = {
                    navigation.goBack()
                }
            )
        }

        // Pull-to-refresh calls setRefreshing(true), which makes the view model reload even when
        // data is already present.
        showTopBarAndLeaderboardDisplay(
            loadingState = state,
            onBackPressed = navigation::goBack,
            onPullToRefresh = {
                viewModel.setRefreshing(true)
            },
            navigateToStreak = {
                navigation.navigateToScreen(StreakDetailsScreenKey)
            }
        )

    }
}
