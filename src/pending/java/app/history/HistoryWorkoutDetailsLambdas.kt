/*
 * Holds ready-made composable lambdas for the workout history details UI, kept as values on a
 * single object. One lambda renders a button label inside a row, and the rest render the details
 * screen. Two of them call showWorkoutDetailsContent directly: every state is wrapped in
 * ChartStateLoading and every callback does nothing. Those two differ only in whether the notes
 * state is in editing mode. The remaining lambdas hand off to the Content or render function of
 * another object.
 */
package app.history

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.ChartState
import app.resources2.DialogStringResources
import workout.sample.SampleWorkouts
import androidx.compose.foundation.layout.RowScope

/**
 * Because the lambdas are vals on an object, each one is created once when the object initializes,
 * and every caller gets the same instance.
 */
internal object HistoryWorkoutDetailsLambdas {
    /**
     * The RowScope receiver means this can only be invoked where a row scope exists, such as a
     * button's content slot. stringResource resolves the label from the current configuration on
     * each composition.
     */
    val iconLambda: @Composable RowScope.() -> Unit = {
        Text(stringResource(DialogStringResources.buttonLabel))
    }

    /**
     * Title and notes equal their originals, so no edit is pending. onFinishPlankWorkout is null
     * while every other callback is an empty lambda, and workout is null too. Any change to the
     * showWorkoutDetailsContent signature must be made here and in screenLambda10.
     */
    val screenLambda2: @Composable () -> Unit = {
        showWorkoutDetailsContent(
            workoutDetailsState = ChartState.ChartStateLoading(
                HistoryWorkoutDetailsState(
                    workoutSummary = SampleWorkouts.freeWorkoutSummary,
                    user = null,
                    userId = "Cls8hPJm6fX5m5ltXqA3tZbt3J32"
                )
            ),
            titleState = ChartState.ChartStateLoading(
                HistoryTitleState(title = "title", originalTitle = "title")
            ),
            bodyState = ChartState.ChartStateLoading(
                HistoryNotesState(notes = "note", originalNotes = "note")
            ),
            deleteWorkoutState = ChartState.ChartStateLoading(
                DeleteHistoryWorkoutState()
            ),
            workout = null,
            enabled = true,
            onDialogLoadingDismissWithError = {},
            onConfirmDeleteWorkoutCard = {},
            onDismissDeleteWorkoutDialog = {},
            onDeleteWorkoutCardClick = {},
            onShowMoreHeartRateData = {},
            onUploadBodyDetailsClick = {},
            onEditNoteClick = {},
            onSaveEditClick = {},
            onFinishPlankWorkout = null,
            onAddHrTagClick = {},
            onCancelEditNoteClick = {},
            onEditTitleClick = {},
            onSaveTitleEditClick = {},
            onCancelEditTitleClick = {},
            onRetryClick = {}
        )
    }

    /**
     * screenLambda3 through screenLambda8 each compose another object's Content with no arguments,
     * so their output depends only on those objects.
     */
    val screenLambda3: @Composable () -> Unit = {
        Lambda3Content.Content()
    }

    val screenLambda4: @Composable () -> Unit = {
        Lambda4Content.Content()
    }

    val screenLambda5: @Composable () -> Unit = {
        Lambda5Content.Content()
    }

    val screenLambda6: @Composable () -> Unit = {
        PreviewComposableSix.Content()
    }

    val screenLambda7: @Composable () -> Unit = {
        PreviewComposableSeven.Content()
    }

    val screenLambda8: @Composable () -> Unit = {
        PreviewComposableEight.Content()
    }

    /**
     * Delegates to renderDetailsScreen instead of building states here.
     */
    val screenLambda9: @Composable () -> Unit = {
        WorkoutDetailsScreenLambda.renderDetailsScreen()
    }

    /**
     * Matches screenLambda2 argument for argument except isEditingNote = true, which renders the
     * notes section in its editing form.
     */
    val screenLambda10: @Composable () -> Unit = {
        showWorkoutDetailsContent(
            workoutDetailsState = ChartState.ChartStateLoading(
                HistoryWorkoutDetailsState(
                    workoutSummary = SampleWorkouts.freeWorkoutSummary,
                    user = null,
                    userId = "Cls8hPJm6fX5m5ltXqA3tZbt3J32"
                )
            ),
            titleState = ChartState.ChartStateLoading(
                HistoryTitleState(title = "title", originalTitle = "title")
            ),
            bodyState = ChartState.ChartStateLoading(
                HistoryNotesState(notes = "note", originalNotes = "note", isEditingNote = true)
            ),
            deleteWorkoutState = ChartState.ChartStateLoading(
                DeleteHistoryWorkoutState()
            ),
            workout = null,
            enabled = true,
            onDialogLoadingDismissWithError = {},
            onConfirmDeleteWorkoutCard = {},
            onDismissDeleteWorkoutDialog = {},
            onDeleteWorkoutCardClick = {},
            onShowMoreHeartRateData = {},
            onUploadBodyDetailsClick = {},
            onEditNoteClick = {},
            onSaveEditClick = {},
            onFinishPlankWorkout = null,
            onAddHrTagClick = {},
            onCancelEditNoteClick = {},
            onEditTitleClick = {},
            onSaveTitleEditClick = {},
            onCancelEditTitleClick = {},
            onRetryClick = {}
        )
    }
}
