/*
 * Composes HistoryWorkoutDetailsContent from the leaderboard sample summary, its participants and
 * "OtherUser", with title, notes and delete states, each wrapped in ChartStateLoading.
 */
package app.history

import androidx.compose.runtime.Composable
import app.common.ChartState
import workout.sample.SampleWorkouts

class Lambda4Content {
    @Composable
    fun Content() {
        // Arguments are positional and every lambda is empty, so nothing reacts to input.
        HistoryWorkoutDetailsContent(
            ChartState.ChartStateLoading(
                HistoryWorkoutDetailsState(
                    SampleWorkouts.leaderboardSummary,
                    SampleWorkouts.leaderboardSummary.leaderboard?.participants,
                    "OtherUser"
                )
            ),
            ChartState.ChartStateLoading(
                HistoryTitleState("title", "title")
            ),
            ChartState.ChartStateLoading(
                HistoryNotesState("note", "note")
            ),
            ChartState.ChartStateLoading(
                DeleteHistoryWorkoutState()
            ),
            null,
            true,
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            {},
            null,
            {}
        )

    }

}
