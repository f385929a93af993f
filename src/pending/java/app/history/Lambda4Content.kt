package app.history

import androidx.compose.runtime.Composable
import app.common.ChartState
import workout.sample.SampleWorkouts

/**
 * Renders the workout details screen with the sample leaderboard workout and its own participant
 * list, all states loading and callbacks inert.
 */
class Lambda4Content {
    @Composable
    fun Content() {
        // Participants come from the same summary's leaderboard, so the list matches the workout;
        // a null leaderboard yields null participants.
        showWorkoutDetailsContent(
            historyWorkoutDetailsState = ChartState.ChartStateLoading(
                HistoryWorkoutDetailsState(
                    SampleWorkouts.leaderboardSummary,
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
