/*
 * Wraps one row's binding so the adapter can reach its views.
 */
package gym.list

import androidx.recyclerview.widget.RecyclerView
import ui.binding.LottieHeaderBinding

data class ViewHolder(
    val binding: LottieHeaderBinding
) : RecyclerView.ViewHolder(binding.root)
