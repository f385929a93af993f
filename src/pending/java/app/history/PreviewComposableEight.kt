package app.history

import androidx.compose.runtime.Composable
import app.common.ChartState.ChartStateLoading
import workout.sample.SampleWorkouts

/**
 * Preview of a free workout with edited notes and an unchanged title.
 */
internal object PreviewComposableEight {

    @Composable
    operator fun invoke() {
        WorkoutDetailsContent(
            authenticatedState = ChartStateLoading(
                HistoryWorkoutDetailsState(
                    summary = SampleWorkouts.freeWorkoutSummary,
                    leaderboard = null,
                    athletePrivateCode = "Cls8hPJm6fX5m5ltXqA3tZbt3J32"
                )
            ),
            historyTitleState = ChartStateLoading(HistoryTitleState("title", "title")),
            historyNotesState = ChartStateLoading(HistoryNotesState("note", "new note", notesChanged = true)),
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
