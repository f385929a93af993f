package app.history

import androidx.compose.runtime.Composable
import app.common.ChartState
import workout.sample.SampleWorkouts

/**
 * Renders the workout details screen with sample data, every state held in loading, a free workout
 * with no participants, and all callbacks doing nothing.
 */
class Lambda3Content {
    @Composable
    fun Content() {
        // Passing null participants exercises the details screen without a leaderboard; maps and
        // onMapEvent are null so no map is shown.
        showWorkoutDetailsContent(
            historyWorkoutDetailsState = ChartState.ChartStateLoading(
                HistoryWorkoutDetailsState(SampleWorkouts.freeWorkoutSummary, null, "OtherUser")
            ),
            historyTitleState = ChartState.ChartStateLoading(
                HistoryTitleState("title", "title")
            ),
            historyNotesState = ChartState.ChartStateLoading(
                HistoryNotesState("note", "note")
            ),
            deleteHistoryWorkoutState = ChartState.ChartStateLoading(
                DeleteHistoryWorkoutState()
            ),
            maps = null,
            isPreview = true,
            onClose = {},
            onShowRoute = {},
            onTitleUpdated = {},
            onDeleteWorkout = {},
            onReportRoute = {},
            onShowMap = {},
            onPlaceholderClicked = {},
            onMapEnabled = {},
            loadForecast = {},
            onLeaderboardClicked = {},
            onNoteUpdated = {},
            onForecastDismissed = {},
            onSaveForecast = {},
            onMapEvent = null,
            onLeaderboardItemClick = {}
        )

    }

}
