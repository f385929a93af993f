/*
 * Shows a list of ZoneExplanation rows, each inflated from StatRowBinding. setItems copies the
 * given list into the adapter's own ArrayList and calls notifyDataSetChanged, so every visible row
 * is bound again. onBindViewHolder casts each holder to ZoneExplanationViewHolder, which holds
 * because onCreateViewHolder creates only that type.
 */
package heartrate

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import bridevan.BrideVanStrings
import ui.binding.StatRowBinding

class ZoneExplanationAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val items: ArrayList<ZoneExplanation> = arrayListOf()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ZoneExplanationViewHolder {
        return StatRowBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).run {
                ZoneExplanationViewHolder(this)
            }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ZoneExplanationViewHolder, position)
    }

    override fun getItemCount(): Int = items.size

    fun bindItem(holder: ZoneExplanationViewHolder, position: Int) {

        val item: ZoneExplanation = items[position]

        holder.binding.run {
            labelText.run {
                // The label text and the icon tint both use the zone colour.
                setTextColor(item.color)
                text = item.name
            }
            iconImage.setImageTintList(ColorStateList.valueOf(item.color))
            titleText.text = item.levelName
            // minPercentage and maxPercentage fill the percentageRange format arguments in that
            // order, for example 60 and then 70.
            valueText.text = root.context.getString(BrideVanStrings.percentageRange, item.minPercentage, item.maxPercentage)
        }
    }

    fun setItems(newList: List<ZoneExplanation>) {
        this.items.clear()
        this.items.addAll(newList)
        notifyDataSetChanged()
    }
}
