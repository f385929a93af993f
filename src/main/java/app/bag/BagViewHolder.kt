/*
 * Holds the SimpleTextBinding for one bag row and uses its root view.
 */
package app.bag

import ui.binding.SimpleTextBinding

class BagViewHolder(val binding: SimpleTextBinding) : androidx.recyclerview.widget.RecyclerView.ViewHolder(binding.root)
