/*
 * Draws the achievements list from the AchievementPreviewItem's UI state, with pull to refresh, an
 * error dialog, back navigation and navigation to details. Each recomposition reads the current
 * state. From it the screen derives the refresh flag, whether the dialog shows, and the list
 * contents. The indicator is drawn in a Box above the column that holds the list.
 */
package achievements3

import achievementlist.AchievementsList
import achievements2.AchievementDetailsScreenKey
import achievements2.AchievementsListScreenKey
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.common.ChartState
import app.common.HistoryLoadType
import app.components.ErrorDialog
import app.components.PullRefreshIndicator
import app.navigation.Navigator
import commonresources.R as CommonR
import compose.analytics.TrackScreenView
import containers.ContentContainer
import app.error3.commonDescription
import errorresources.R as ErrorR
import flowstate.collectState
import kotlinx.collections.immutable.toImmutableList
import navigation.instructions.navigateBack
import navigation.instructions.navigateToScreen
import navigation.screens.Screen as BaseScreen
import topbar.TopBar

class AchievementsListScreen(
    private val viewModel: AchievementPreviewItem,
    private val navigator: Navigator,
    private val analytics: Analytics,
) : BaseScreen<AchievementsListScreenKey>() {

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun Content(key: AchievementsListScreenKey) {
        // Logs the list-open screen event through the analytics helper each time Content is
        // composed.
        analytics.TrackScreenView(ScreenEvent.AchievementsListOpen)

        val state = viewModel.uiState.collectState().value
        // Bumped on every refresh so that the error dialog key changes and it can be shown again
        val errorId = remember { mutableIntStateOf(0) }

        // The flag is true only for a loaded state whose load type is NORMAL. Error states, other
        // states and a null state all give false.
        val isRefreshing = (state as? ChartState.ChartStateLoaded)?.loadType == HistoryLoadType.NORMAL
        val refreshState = rememberPullRefreshState(
            refreshing = isRefreshing,
            onRefresh = {
                errorId.intValue++
                viewModel.refresh()
            },
        )

        if (state is ChartState.ChartStateError) {
            // The dialog shows only when the error state still carries achievements. For example,
            // an error with three cached items shows it, while null or empty data shows nothing.
            if (state.data?.achievements?.isNotEmpty() == true) {
                // When the description has no title, the generic something-went-wrong string is
                // used.
                val errorMessage = state.error.commonDescription()
                ErrorDialog(
                    state.error.javaClass.name + errorId,
                    errorMessage.title ?: stringResource(ErrorR.string.something_went_wrong),
                    errorMessage.description,
                    stringResource(CommonR.string.ok),
                )
            }
        }

        Box {
            Column(Modifier.padding(16.dp)) {
                TopBar(
                    onBackClick = { navigator.navigateBack() },
                )

                ContentContainer {
                    // Any state carrying achievements is listed, including an error state that
                    // holds earlier data. A null state or a null list leaves the container empty.
                    val achievements = state?.data?.achievements
                    if (achievements != null) {
                        // The pull-refresh gesture is attached to the list itself, so refreshing
                        // only works while the list is shown. Tapping an item navigates to the
                        // details screen for its id.
                        AchievementsList(
                            achievements.toImmutableList(),
                            { id -> navigator.navigateToScreen(AchievementDetailsScreenKey(id)) },
                            Modifier.pullRefresh(refreshState),
                        )
                    }
                }
            }

            // This is declared after the column, so it draws on top of it, centred at the top.
            PullRefreshIndicator(
                refreshing = isRefreshing,
                state = refreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                backgroundColor = Color.Transparent,
            )
        }
    }
}
