/*
 * Renders HistoryWorkoutDetailsContent for a Compose preview, with every section state wrapped in
 * ChartStateLoading and the free-workout sample summary. It mirrors PreviewComposableEight, except
 * that here the title pair differs ("title" and "new title") while the notes pair repeats "note".
 */
package app.history

import androidx.compose.runtime.Composable
import app.common.ChartState.ChartStateLoading
import workout.sample.SampleWorkouts

internal object PreviewComposableSeven {

    @Composable
    operator fun invoke() {
        // The arguments are positional and must follow the parameter order of
        // HistoryWorkoutDetailsContent. The thirteen listeners after true, and the final one after
        // null, all ignore their input.
        HistoryWorkoutDetailsContent(
            ChartStateLoading(
                HistoryWorkoutDetailsState(
                    SampleWorkouts.freeWorkoutSummary,
                    null,
                    "Cls8hPJm6fX5m5ltXqA3tZbt3J32"
                )
            ),
            ChartStateLoading(HistoryTitleState("title", "new title")),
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
