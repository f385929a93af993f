/*
 * Shows StatsHolder rows in a RecyclerView. setStats replaces the backing list, each row inflates
 * an ImageTwoTextBinding, and bindStat fills in the icon, label and value. The two constructor
 * flags pick highlighted or normal colours, and each flag applies to every label or every value
 * alike.
 */
package stats

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ScreenStyle
import app.binding.ImageTwoTextBinding
import app.res.ColorIds
import app.workouts.extensions.StatsHolder

class StatsAdapter(
    private val valueHighlighted: Boolean = false,
    private val labelHighlighted: Boolean = false,
) : RecyclerView.Adapter<StatsViewHolder> () {

    /**
     * Only setStats changes this list; getItemCount and bindStat read it.
     */
    private val stats = mutableListOf<StatsHolder>()

    fun setStats(newStats: List<StatsHolder>) {
        // Clearing before adding makes the call a full replacement, so an empty newStats leaves
        // zero rows.
        this.stats.clear()
        this.stats.addAll(newStats)
    }

    override fun getItemCount() = stats.size

    override fun onBindViewHolder(holder: StatsViewHolder, position: Int) {
        bindStat(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatsViewHolder {
        return StatsViewHolder(
            ImageTwoTextBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    private fun bindStat(viewHolder: StatsViewHolder, position: Int) {
        val stat = stats[position]
        viewHolder.binding.icon.setImageResource(stat.iconRes)
        // With a null tint, no colour filter is set on the icon.
        stat.tintColor?.let { viewHolder.binding.icon.setColorFilter(it) }
        viewHolder.binding.title.text = stat.label
        // labelHighlighted selects titleTextHighlighted, otherwise titleText.
        viewHolder.binding.title.setTextColor(
            ContextCompat.getColor(viewHolder.binding.title.context, if (labelHighlighted) ColorIds.titleTextHighlighted else ColorIds.titleText)
        )
        viewHolder.binding.subtitle.text = stat.value
        // Values use ScreenStyle.defaultColor unless valueHighlighted is set.
        viewHolder.binding.subtitle.setTextColor(
            ContextCompat.getColor(viewHolder.binding.subtitle.context, if (valueHighlighted) ColorIds.valueTextHighlighted else ScreenStyle.defaultColor)
        )
    }
}
