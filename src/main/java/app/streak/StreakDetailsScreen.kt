/*
 * Renders the streak details screen. It logs a screen-open analytics event, collects the view
 * model's streak and passes it with close and share handlers to showScreenContent. Close navigates
 * back, and share opens another screen keyed by the current streak count.
 */
package app.streak

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.navigation.Navigator
import app.screen2.StreakDetailsScreenKey
import app.screen2.TalreRexScreenKey
import compose.analytics.TrackScreenView
import navigation.instructions.navigateBack
import navigation.instructions.navigateToScreen
import navigation.screens.Screen

class StreakDetailsScreen(
    private val navigator: Navigator,
    private val analytics: Analytics,
    private val viewModel: HistoryWorkoutListViewModel,
) : Screen<StreakDetailsScreenKey>() {
    @Composable
    override fun Content(key: StreakDetailsScreenKey) {
        // Called inside composition before the streak is read, so the open event does not wait for
        // streak data to arrive.
        analytics.TrackScreenView(ScreenEvent.StreakDetailsOpen)
        // The value is null until the streak flow first emits, so showScreenContent must accept a
        // null streak.
        val previousStreak by viewModel.streak.collectAsState(null)
        // Share falls back to 0 when no streak has arrived yet, and that count is the only data
        // passed to TalreRexScreenKey.
        showScreenContent(
            previousStreak = previousStreak,
            onCloseClicked = {
                navigator.navigateBack()
            },
            onShareClicked = {
                val currentStreak = previousStreak?.currentStreak ?: 0
                navigator.navigateToScreen(TalreRexScreenKey(currentStreak))
            }
        )
    }
}
