/*
 * Renders the workout details content with fixed sample data: a sample workout summary, a title in
 * edit mode, notes and a default delete state, each wrapped in ChartState.ChartStateLoading. Every
 * listener argument is an object whose invoke body is empty, so interactions do nothing. The
 * arguments are positional and must follow the parameter order of showWorkoutDetailsContent.
 * Several listeners share a type, such as the Unit listeners, so swapping two of them would still
 * compile.
 */
package app.history

import android.content.Context
import androidx.compose.runtime.Composable
import app.common.ChartState
import workout.sample.SampleWorkouts

/**
 * Holds no state; one shared object is exposed through the companion's instance field.
 */
class WorkoutDetailsScreenLambda {
    @Composable
    fun renderDetailsScreen() {
        // The title and notes pass equal original and current values, so titleChanged and
        // notesChanged both come out false.
        showWorkoutDetailsContent(
            ChartState.ChartStateLoading(
                HistoryWorkoutDetailsState(SampleWorkouts.freeWorkoutSummary, null, "Cls8hPJm6fX5m5ltXqA3tZbt3J32")
            ),
            ChartState.ChartStateLoading(
                HistoryTitleState(originalTitleValue = "title", titleValue = "title", editMode = true)
            ),
            ChartState.ChartStateLoading(HistoryNotesState(originalNotesValue = "note", notesValue = "note")),
            ChartState.ChartStateLoading(DeleteHistoryWorkoutState()),
            null,
            true,
            TertiarySaveListener.INSTANCE,
            TertiaryDeleteListener.INSTANCE,
            TertiaryNoteChangeListener.INSTANCE,
            TertiaryShareListener.INSTANCE,
            TertiaryToggleListener.INSTANCE,
            TertiaryEditListener.INSTANCE,
            TertiaryRetryListener.INSTANCE,
            TertiaryHeartRateListener.INSTANCE,
            TertiaryOpenListener.INSTANCE,
            TertiaryTextChangeListener.INSTANCE,
            TertiaryClickListener.INSTANCE,
            TertiaryDismissListener.INSTANCE,
            TertiaryConfirmListener.INSTANCE,
            null,
            TertiaryCancelListener.INSTANCE
        )
    }

    /**
     * Ignores each text value it receives.
     */
    private class TertiaryTextChangeListener private constructor() : TextChangeListener<String> {
        override fun invoke(p1: String) {
        }

        companion object {
            val INSTANCE = TertiaryTextChangeListener()
        }
    }

    /**
     * Receives a callback and never calls it, so the passed action is dropped.
     */
    private class TertiaryClickListener private constructor() : (() -> Unit) -> Unit {
        override fun invoke(p1: (() -> Unit)) {
        }

        companion object {
            val INSTANCE = TertiaryClickListener()
        }
    }

    /**
     * Typed through TextChangeListener with a function argument, and that callback is never
     * called.
     */
    private class TertiaryDismissListener private constructor() : TextChangeListener<() -> Unit> {
        override fun invoke(p1: () -> Unit) {
        }

        companion object {
            val INSTANCE = TertiaryDismissListener()
        }
    }

    /**
     * Takes two callbacks and runs neither of them.
     */
    private class TertiaryConfirmListener private constructor() : (() -> Unit, () -> Unit) -> Unit {
        override fun invoke(p1: () -> Unit, p2: () -> Unit) {
        }

        companion object {
            val INSTANCE = TertiaryConfirmListener()
        }
    }

    /**
     * A no-argument action that does nothing.
     */
    private class TertiaryCancelListener private constructor() : () -> Unit {
        override fun invoke() {
        }

        companion object {
            val INSTANCE = TertiaryCancelListener()
        }
    }

    /**
     * Receives Unit and does nothing; it has the same shape as the delete, edit and retry
     * listeners.
     */
    private class TertiarySaveListener private constructor() : TextChangeListener<Unit> {
        override fun invoke(p1: Unit) {
        }

        companion object {
            val INSTANCE = TertiarySaveListener()
        }
    }

    /**
     * Receives Unit and does nothing.
     */
    private class TertiaryDeleteListener private constructor() : TextChangeListener<Unit> {
        override fun invoke(p1: Unit) {
        }

        companion object {
            val INSTANCE = TertiaryDeleteListener()
        }
    }

    /**
     * Drops each note text passed in.
     */
    private class TertiaryNoteChangeListener private constructor() : TextChangeListener<String> {
        override fun invoke(p1: String) {
        }

        companion object {
            val INSTANCE = TertiaryNoteChangeListener()
        }
    }

    /**
     * Receives a Context and does nothing with it.
     */
    private class TertiaryShareListener private constructor() : TextChangeListener<Context> {
        override fun invoke(p1: Context) {
        }

        companion object {
            val INSTANCE = TertiaryShareListener()
        }
    }

    /**
     * Ignores the Boolean it receives.
     */
    private class TertiaryToggleListener private constructor() : TextChangeListener<Boolean> {
        override fun invoke(p1: Boolean) {
        }

        companion object {
            val INSTANCE = TertiaryToggleListener()
        }
    }

    /**
     * Receives Unit and does nothing.
     */
    private class TertiaryEditListener private constructor() : TextChangeListener<Unit> {
        override fun invoke(p1: Unit) {
        }

        companion object {
            val INSTANCE = TertiaryEditListener()
        }
    }

    /**
     * Receives Unit and does nothing.
     */
    private class TertiaryRetryListener private constructor() : TextChangeListener<Unit> {
        override fun invoke(p1: Unit) {
        }

        companion object {
            val INSTANCE = TertiaryRetryListener()
        }
    }

    /**
     * Receives the heart rate list and ignores it.
     */
    private class TertiaryHeartRateListener private constructor() : TextChangeListener<List<HeartRate>> {
        override fun invoke(p1: List<HeartRate>) {
        }

        companion object {
            val INSTANCE = TertiaryHeartRateListener()
        }
    }

    /**
     * Receives a Context and ignores it, like TertiaryShareListener.
     */
    private class TertiaryOpenListener private constructor() : TextChangeListener<Context> {
        override fun invoke(p1: Context) {
        }

        companion object {
            val INSTANCE = TertiaryOpenListener()
        }
    }

    /**
     * Shared object for callers; the private listener classes likewise each expose a single
     * INSTANCE.
     */
    companion object {
        val instance = WorkoutDetailsScreenLambda()
    }
}
