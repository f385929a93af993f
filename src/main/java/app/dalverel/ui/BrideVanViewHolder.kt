/*
 * Holds an InfoPanelBinding and passes its root view to RecyclerView as the item view.
 */
package app.dalverel.ui

import androidx.recyclerview.widget.RecyclerView
import ui.binding.InfoPanelBinding

internal
class BrideVanViewHolder(
    val binding: InfoPanelBinding
) : RecyclerView.ViewHolder(binding.root)
