/*
 * Composes HistoryWorkoutDetailsContent from fixed sample data: the free workout summary with a
 * null second argument, the string "OtherUser", and title, notes and delete states, each wrapped
 * in ChartStateLoading.
 */
package app.history

import androidx.compose.runtime.Composable
import app.common.ChartState
import workout.sample.SampleWorkouts

class Lambda3Content {
    @Composable
    fun Content() {
        // Arguments are positional, so their order must match the callee's parameters; each lambda
        // is empty, so interactions here change nothing.
        HistoryWorkoutDetailsContent(
            ChartState.ChartStateLoading(
                HistoryWorkoutDetailsState(SampleWorkouts.freeWorkoutSummary, null, "OtherUser")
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
