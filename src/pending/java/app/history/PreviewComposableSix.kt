package app.history

import androidx.compose.runtime.Composable
import app.common.ChartState.ChartStateLoading
import workout.sample.SampleWorkouts

/**
 * Preview of workout details where the viewing athlete code differs from the sample data, with the
 * leaderboard participants shown.
 */
internal object PreviewComposableSix {

    @Composable
    operator fun invoke() {
        // Every state is wrapped in ChartStateLoading, so this preview renders the loading
        // variants rather than settled data.
        WorkoutDetailsContent(
            authenticatedState = ChartStateLoading(
                HistoryWorkoutDetailsState(
                    summary = SampleWorkouts.tinyLeaderboardSummary,
                    leaderboard = SampleWorkouts.leaderboardSummary.leaderboard?.participants,
                    athletePrivateCode = "OtherUser"
                )
            ),
            historyTitleState = ChartStateLoading(HistoryTitleState("title", "title")),
            historyNotesState = ChartStateLoading(HistoryNotesState("note", "note")),
            deleteHistoryWorkoutState = ChartStateLoading(DeleteHistoryWorkoutState()),
            viewHistoryDetailsEvent = null,
            openFreeWorkout = true,
            onHeartRateVisibilityToggle = TertiarySaveListener,
            onEntryHeartRateUpdate = TertiaryDeleteListener,
            onLockingSetHeartRateDataSource = TertiaryNoteChangeListener,
            onRefreshClick = TertiaryShareListener,
            onBackClick = TertiaryToggleListener,
            onAdditionalBackClick = TertiaryEditListener,
            onSaveClick = TertiaryRetryListener,
            onDismissCancelDialog = TertiaryHeartRateListener,
            onOpenCancelDialog = TertiaryOpenListener,
            onEditClick = TertiaryTextChangeListener,
            onNoteChange = TertiaryClickListener,
            onDeleteClick = TertiaryDismissListener,
            onConfirmDeleteClick = TertiaryConfirmListener,
            onDetailsVisibilityChange = null,
            onDelete = TertiaryCancelListener
        )
    }
}
