/*
 * Shows a fixed list of ProTip items in a RecyclerView. onCreateViewHolder inflates an
 * IconLabelValueBinding row, and onBindViewHolder fills its title, subtitle and image through
 * bindProTip, which loads the chosen media with Glide.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import app.binding.IconLabelValueBinding
import app.res.DrawableIds
import si.garratia.impactwrap.home.data.model.ProTip
import si.garratia.impactwrap.workout.data.model.Media
import kotlin.math.abs

class ProTipAdapter(private val items: List<ProTip>) : RecyclerView.Adapter<ProTipViewHolder>() {
    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: ProTipViewHolder,
        position: Int
    ) {
        bindProTip(holder, position)
    }

    private fun bindProTip(
        holder: ProTipViewHolder,
        position: Int
    ) {
        // RecyclerView passes a position below getItemCount, so indexing items stays in range.
        val item = items[position]
        val binding = holder.binding

        binding.valueText.text = item.title
        binding.labelText.text = item.subtitle

        // Picks the image whose aspect ratio is closest to square
        val media: Media? = item.media?.filterNotNull()?.minByOrNull { abs(it.width - it.height) }

        // With no media, any pending load is cancelled and the previous image is cleared.
        if (media != null) {
            // For example, 1200x800 scores 400 and 600x600 scores 0, so the 600x600 URL loads, and
            // on a tie the earlier entry wins. The placeholder shows until loading ends.
            Glide.with(binding.iconImage)
                .load(media.url)
                .centerCrop()
                .placeholder(DrawableIds.proTipImage)
                .into(binding.iconImage)
        } else {
            Glide.with(binding.iconImage).clear(binding.iconImage)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ProTipViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView adds the row to parent itself, and viewType
        // is ignored because every row uses this layout.
        val binding = IconLabelValueBinding.inflate(inflater, parent, false)
        return ProTipViewHolder(binding)
    }
}
