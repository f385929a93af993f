/*
 * Holds the goal picker's state: a saved selection stepped by one at a time, and a loading flow
 * the screen watches. increment and decrement keep the old value as previousValue. saveGoal writes
 * the current value to the repository, logs it, then emits a loading state carrying true, which
 * the screen treats as success. loadGoalFromKey seeds the selection from the screen key.
 */
package goalsetting

import app.analytics.Analytics
import app.common.ChartState
import app.common.ResourceController
import app.goals.GoalRepository
import app.screen2.SetGoalScreenKey
import services.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class GoalSetViewModel(
    private val resources: ResourceController,
    private val repo: GoalRepository,
    private val analytics: Analytics
) : ViewModel(resources.scope), GoalSetViewModelContract {

    /**
     * Held through savedStateFlow(), so the selection survives process death; starts at 3.
     */
    override val currentGoalSelection: MutableStateFlow<GoalSelectionState> by savedStateFlow(GoalSelectionState(3))
    override val loadingState = MutableStateFlow<ChartState<Boolean>>(ChartState.ChartStateLoading(false))

    override fun saveGoal() {
        resources.launchResourceControlTask(loadingState) {
            val goal = currentGoalSelection.value.currentValue
            repo.setGoal(goal)
            analytics.trackEvent("goal_set", "goal" to goal.toString())
            // Emitted only after the repository write and the event log have both returned, so
            // true marks a finished save.
            emitValue(ChartState.ChartStateLoading(true))
        }
    }

    override fun decrement() {
        resources.scope.launch {
            val current = currentGoalSelection.value
            // There is no lower bound, so from 0 this gives -1 with previousValue 0.
            currentGoalSelection.value = GoalSelectionState(current.currentValue - 1, current.currentValue)
        }
    }

    override fun increment() {
        resources.scope.launch {
            val current = currentGoalSelection.value
            currentGoalSelection.value = GoalSelectionState(current.currentValue + 1, current.currentValue)
        }
    }

    // Starts from the goal passed in the screen key, if there is one
    override fun loadGoalFromKey() {
        // A key of another type makes this cast throw. A null defaultGoal leaves the selection
        // unchanged, and a loaded goal has no previousValue.
        val key = this.key as SetGoalScreenKey
        key.defaultGoal?.let { currentGoalSelection.value = GoalSelectionState(it.toInt()) }
    }
}
