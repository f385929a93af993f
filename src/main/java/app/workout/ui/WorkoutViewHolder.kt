/*
 * Wraps a search bar binding's root view as a recycler row.
 */
package app.workout.ui

import androidx.recyclerview.widget.RecyclerView
import ui.binding.SearchBarBinding

class WorkoutViewHolder(
    val binding: SearchBarBinding
) : RecyclerView.ViewHolder(binding.root)
