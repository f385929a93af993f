/*
 * Keeps a WorkoutDetailBinding with the RecyclerView row built from its root.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView
import app.binding.WorkoutDetailBinding

class FeedCardViewHolder(val binding: WorkoutDetailBinding) :
    RecyclerView.ViewHolder(binding.root)
