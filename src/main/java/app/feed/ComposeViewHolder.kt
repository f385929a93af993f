/*
 * Holds a ComposeView as the item view of a RecyclerView row.
 */
package app.feed

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView

class ComposeViewHolder(val compose: ComposeView) : RecyclerView.ViewHolder(compose)
