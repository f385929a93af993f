package app.history

import androidx.compose.runtime.Composable
import app.common.ChartState.ChartStateLoading
import workout.sample.SampleWorkouts

/**
 * Preview of a free workout with an edited title and no leaderboard.
 */
internal object PreviewComposableSeven {

    @Composable
    operator fun invoke() {
        // Only the title state differs from the notes preview: new title plus titleChanged set to
        // true.
        WorkoutDetailsContent(
            authenticatedState = ChartStateLoading(
                HistoryWorkoutDetailsState(
                    summary = SampleWorkouts.freeWorkoutSummary,
                    leaderboard = null,
                    athletePrivateCode = "Cls8hPJm6fX5m5ltXqA3tZbt3J32"
                )
            ),
            historyTitleState = ChartStateLoading(HistoryTitleState("title", "new title", titleChanged = true)),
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
