/*
 * Renders HistoryWorkoutDetailsContent for a Compose preview, with every section state wrapped in
 * ChartStateLoading. It uses the free-workout sample summary and passes no participant list. In
 * this variant the title pair repeats "title", while the notes pair holds two different strings,
 * "note" and "new note".
 */
package app.history

import androidx.compose.runtime.Composable
import app.common.ChartState.ChartStateLoading
import workout.sample.SampleWorkouts

internal object PreviewComposableEight {

    @Composable
    operator fun invoke() {
        // The arguments are positional, so their order must match the parameter list of
        // HistoryWorkoutDetailsContent. Every listener passed here is a no-op Tertiary object, so
        // no interaction changes the preview.
        HistoryWorkoutDetailsContent(
            ChartStateLoading(
                HistoryWorkoutDetailsState(
                    SampleWorkouts.freeWorkoutSummary,
                    null,
                    "Cls8hPJm6fX5m5ltXqA3tZbt3J32"
                )
            ),
            ChartStateLoading(HistoryTitleState("title", "title")),
            ChartStateLoading(HistoryNotesState("note", "new note")),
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
