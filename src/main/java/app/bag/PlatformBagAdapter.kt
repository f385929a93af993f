/*
 * Shows platform bags by name in a RecyclerView and passes the tapped bag to the callback given at
 * construction.
 */
package app.bag

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.SimpleTextBinding
import si.garratia.impactwrap.usershared.data.PlatformBag

class PlatformBagAdapter(private val clickListener: (platformBag: PlatformBag) -> Unit): androidx.recyclerview.widget.RecyclerView.Adapter<BagViewHolder>() {

    private var bags: List<PlatformBag> = emptyList()

    /**
     * Keeps a reference to the caller's list, not a copy, and redraws every row; an empty list
     * leaves zero items.
     */
    fun updateBags(newList: List<PlatformBag>) {
        bags = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = bags.size


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BagViewHolder = BagViewHolder(SimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: BagViewHolder, position: Int) {
        val bag = bags[position]

        with(holder.binding) {
            textView.text = bag.name
            // The listener captures the bag bound at this moment, so a recycled row reports the
            // bag it was last bound to.
            root.setOnClickListener { clickListener(bag) }
        }
    }
}
