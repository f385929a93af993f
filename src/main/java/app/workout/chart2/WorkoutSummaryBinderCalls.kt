/*
 * Wraps the bindItem extension in an object method taking the binding as its first argument; every
 * argument passes through unchanged.
 */
package app.workout.chart2

import app.binding.WorkoutDetailBinding
import si.garratia.impactwrap.workout.data.model.WorkoutSummary

/** The history row binding ([bindItem]) in the form the home feed calls it. */
object WorkoutSummaryBinder {
    fun bindItem(
        binding: WorkoutDetailBinding,
        item: WorkoutSummary,
        isLastItem: Boolean,
        clickListener: (WorkoutSummary) -> Unit,
    ) = binding.bindItem(item, isLastItem, clickListener)
}
