/*
 * Renders HistoryWorkoutDetailsContent for a Compose preview, using the tiny leaderboard sample
 * summary and a participant list. The title and notes pairs each repeat one string. The third
 * state argument here is "OtherUser", where the other two previews pass a fixed identifier string.
 */
package app.history

import androidx.compose.runtime.Composable
import app.common.ChartState.ChartStateLoading
import workout.sample.SampleWorkouts

internal object PreviewComposableSix {

    @Composable
    operator fun invoke() {
        // Every section state, including the empty DeleteHistoryWorkoutState, is wrapped in
        // ChartStateLoading. Every callback passed here is a no-op Tertiary object, so the preview
        // stays static.
        HistoryWorkoutDetailsContent(
            ChartStateLoading(
                HistoryWorkoutDetailsState(
                    SampleWorkouts.tinyLeaderboardSummary,
                    SampleWorkouts.leaderboardSummary.leaderboard?.participants,
                    "OtherUser"
                )
            ),
            ChartStateLoading(HistoryTitleState("title", "title")),
            ChartStateLoading(HistoryNotesState("note", "note")),
            ChartStateLoading(DeleteHistoryWorkoutState()),
            null,
            true,
            TertiarySaveListener,
            TertiaryDeleteListener,
            TertiaryNoteChangeListener,
            TertiaryShareListener,
            TertiaryToggleListener,
            TertiaryEditListener,
            TertiaryRetryListener,
            TertiaryHeartRateListener,
            TertiaryOpenListener,
            TertiaryTextChangeListener,
            TertiaryClickListener,
            TertiaryDismissListener,
            TertiaryConfirmListener,
            null,
            TertiaryCancelListener
        )
    }
}
