/*
 * Holds a card binding so the adapter can rebind its views directly.
 */
package app.workout.share

import androidx.recyclerview.widget.RecyclerView
import ui.binding.CardRecyclerBinding

class ShareWorkoutViewHolder(val binding: CardRecyclerBinding) : RecyclerView.ViewHolder(binding.root)
