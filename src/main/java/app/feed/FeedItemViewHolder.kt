/*
 * Keeps a TitleSubtitleBinding with the RecyclerView row built from its root.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView
import app.binding.TitleSubtitleBinding

class FeedItemViewHolder(val binding: TitleSubtitleBinding) : RecyclerView.ViewHolder(binding.root)
