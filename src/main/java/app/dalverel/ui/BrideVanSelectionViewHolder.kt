/*
 * Holds a BatteryStatusBinding2 so adapters reach row views without lookups.
 */
package app.dalverel.ui

import androidx.recyclerview.widget.RecyclerView
import ui.binding.BatteryStatusBinding2

class BrideVanSelectionViewHolder(
  val binding: BatteryStatusBinding2
) : RecyclerView.ViewHolder(binding.root)
