/*
 * Keeps an IconLabelValueBinding for ProTipAdapter, which fills its text and icon.
 */
package app.feed

import androidx.recyclerview.widget.RecyclerView
import app.binding.IconLabelValueBinding

data class ProTipViewHolder(val binding: IconLabelValueBinding) : RecyclerView.ViewHolder(binding.root)
