package app.history

import androidx.compose.runtime.Composable
import app.common.ChartState
import workout.sample.SampleWorkouts

/**
 * Renders the small leaderboard sample workout while taking participants from the full leaderboard
 * sample, so the two sources differ.
 */
class Lambda5Content {
    @Composable
    fun Content() {
        // The participant list is deliberately not read from smallLeaderboardSummary, pairing a
        // small workout with the larger participant set.
        showWorkoutDetailsContent(
            historyWorkoutDetailsState = ChartState.ChartStateLoading(
                HistoryWorkoutDetailsState(
                    SampleWorkouts.smallLeaderboardSummary,
                    SampleWorkouts.leaderboardSummary.leaderboard?.participants,
                    "OtherUser"
                )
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
