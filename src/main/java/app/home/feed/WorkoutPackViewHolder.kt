/*
 * Holds the inflated workout item binding so a recycler adapter can reach its views.
 */
package app.home.feed

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.WorkoutItemBinding

class WorkoutPackViewHolder(
    val binding: WorkoutItemBinding,
) : RecyclerView.ViewHolder(binding.root)
