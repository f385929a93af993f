/*
 * Holds one stats row's inflated ImageTwoTextBinding and uses its root view as the item view.
 */
package stats

import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTwoTextBinding

data class StatsViewHolder(val binding: ImageTwoTextBinding) : RecyclerView.ViewHolder(binding.root)
