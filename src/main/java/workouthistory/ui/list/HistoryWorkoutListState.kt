/*
 * The list is null by default, before any list is set.
 */
package workouthistory.ui.list

import si.garratia.impactwrap.workout.data.model.WorkoutSummary

data class HistoryWorkoutListState(
    val workoutList: List<WorkoutSummary>? = null
)
