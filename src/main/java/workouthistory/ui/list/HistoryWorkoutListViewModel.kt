/*
 * Declares what the history list screen asks of its view model. An implementation supplies uiState
 * and the three actions, since state defaults to that same flow.
 */
package workouthistory.ui.list

import app.common.ChartState
import kotlinx.coroutines.flow.Flow

/** What the history list screen reads and asks of its view model. */
interface HistoryWorkoutListViewModel {
    val uiState: Flow<ChartState<HistoryWorkoutListState>>

    /** The list state the screen shows. */
    val state: Flow<ChartState<HistoryWorkoutListState>>
        get() = uiState

    /** Loads the next page of the history. */
    fun refresh()

    /** The list was scrolled to its end. */
    fun loadPagination()

    /** Pull to refresh: reload the history from its first page. */
    fun swipeRefresh()
}
