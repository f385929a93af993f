/*
 * Wraps a StatRowBinding so bindItem can reach the row's views directly.
 */
package heartrate

import androidx.recyclerview.widget.RecyclerView
import ui.binding.StatRowBinding

data class ZoneExplanationViewHolder(val binding: StatRowBinding): RecyclerView.ViewHolder(binding.root)
