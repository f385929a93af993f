/*
 * Keeps a TabPagerBinding with the RecyclerView row built from its root view.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView
import app.binding.TabPagerBinding

class FeedListViewHolder(val binding: TabPagerBinding) :
    RecyclerView.ViewHolder(binding.root)
