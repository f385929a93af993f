/*
 * Keeps a DetailPanelBinding with the RecyclerView row built from its root view.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailPanelBinding

class FeedHeaderViewHolder(val binding: DetailPanelBinding) : RecyclerView.ViewHolder(binding.root)
