/*
 * Declares what the set-goal screen reads and calls. It observes the current selection and the
 * save state as state flows, and triggers the steps, the save and the prefill from the key through
 * plain calls that return nothing.
 */
package goalsetting

import app.common.ChartState
import kotlinx.coroutines.flow.StateFlow

/** The set-goal screen's view model. */
interface GoalSetViewModelContract {
    /** The chosen number of workouts per week. */
    val currentGoalSelection: StateFlow<GoalSelectionState>

    /** The save: loaded with true once the goal is saved. */
    val loadingState: StateFlow<ChartState<Boolean>>

    fun saveGoal()

    fun increment()

    fun decrement()

    /** Starts from the goal the screen key carries, if any. */
    fun loadGoalFromKey()
}
