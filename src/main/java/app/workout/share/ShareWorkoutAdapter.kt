/*
 * Builds shareable workout summary cards, both as RecyclerView rows and as standalone bitmaps.
 * setSummaries turns one summary into two items: the summary card and a copy flagged
 * isAddCustomImage with no background. setBackgroundImage later changes only the flagged copies.
 * bindSummary is shared by onBindViewHolder and createItemView, so a card is filled the same way
 * on screen and in the rendered bitmap. createItemView inflates a detached binding, calls loadInto
 * for the logo and background URLs on the main thread, forces a fixed layout and draws it.
 */
package app.workout.share

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import com.bumptech.glide.Glide
import app.image.loadInto
import kotlinx.coroutines.withContext
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import stats.StatsAdapter
import stats.buildSortedStats
import ui.binding.CardRecyclerBinding

class ShareWorkoutAdapter : RecyclerView.Adapter<ShareWorkoutViewHolder>() {

    val items = ArrayList<ShareWorkoutDataItem>()

    private fun bindSummary(binding: CardRecyclerBinding, item: ShareWorkoutDataItem) {
        val summary = item.summary
        // True only when neither a URL nor a resource is set; then the overlay is hidden and any
        // image left from a recycled row is cleared.
        val isBackgroundImageDefined = item.backgroundImage == null && item.backgroundImageRes == null

        binding.overlay.visibility = if (isBackgroundImageDefined) View.GONE else View.VISIBLE
        if (isBackgroundImageDefined) {
            binding.backgroundImage.setImageDrawable(null)
        }

        // A URL takes precedence over a resource. Items from create carry both the URL and the
        // default resource, so a non-null URL is loaded with Glide and the resource is ignored.
        if (item.backgroundImage == null && item.backgroundImageRes != null) {
            binding.run {
                backgroundImage.setImageResource(item.backgroundImageRes)
            }
        } else if (item.backgroundImage != null) {
            binding.run {
                Glide.with(root.context).load(item.backgroundImage)
                    .into(backgroundImage)
            }
        }

        binding.run {
            val imageUrl = summary.gymDisplay?.logoUrl
            Glide.with(root.context).load(imageUrl)
                .into(logo)
            // With no logo URL, logoLeft is hidden and logoCenter is shown; with a URL it is the
            // other way round.
            logoLeft.visibility = if (imageUrl == null) View.GONE else View.VISIBLE
            logoCenter.visibility = if (imageUrl == null) View.VISIBLE else View.GONE
        }

        with(binding.recyclerList) {
            // At most three stats are shown, one grid column per stat, so two stats give a
            // two-column grid.
            val stats = summary.buildSortedStats(binding.root.context, true, true).take(3)
            layoutManager = GridLayoutManager(context, stats.size)

            val statsAdapter = StatsAdapter(true, true)
            statsAdapter.setStats(stats)
            adapter = statsAdapter
        }
    }

    suspend fun createItemView(context: Context, position: Int): Bitmap {
        // Inflated without a parent, so the view is never attached; only the explicit measure and
        // layout below give it a size.
        val binding = CardRecyclerBinding.inflate(LayoutInflater.from(context))
        val root = binding.root
        val item = items[position]
        bindSummary(binding, item)
        // Wait for the images to load, then lay the card out at a fixed size before rendering it
        withContext(Dispatchers.Main) {
            val imageUrl = item.summary.gymDisplay?.logoUrl

            // A null or blank URL skips this extra load and leaves what bindSummary set.
            if (imageUrl != null && !imageUrl.isBlank()) {
                val builder = Glide.with(binding.logo).asBitmap()
                val request = builder.load(imageUrl)
                request.loadInto(binding.logo)
            }

            val imageUrl2 = item.backgroundImage
            if (imageUrl2 != null && !imageUrl2.isBlank()) {
                val builder = Glide.with(binding.backgroundImage).asBitmap()
                val request = builder.load(imageUrl2)
                request.loadInto(binding.backgroundImage)
            }

            // Measured with EXACTLY specs, so the bitmap is 628 by 628 pixels whatever the screen.
            val size = 628
            val sizeSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
            root.measure(sizeSpec, sizeSpec)
            root.layout(0, 0, size, size)
        }
        // drawToBitmap needs a laid-out view, which the block above provides; this call runs on
        // the caller's dispatcher after withContext returns.
        return root.drawToBitmap()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareWorkoutViewHolder {
        val binding = CardRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false)

        return ShareWorkoutViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ShareWorkoutViewHolder, position: Int) {
        val item = items[position]
        bindSummary(holder.binding, item)
    }

    fun setSummaries(workoutSummary: WorkoutSummary?, url: String?) {
        // A null summary leaves the current items and display untouched.
        if (workoutSummary == null) return
        val summaryItem = ShareWorkoutDataItem.create(workoutSummary, url)
        // Second card lets the user pick a custom background image
        val addButtonItem = summaryItem.copy(backgroundImage = null, backgroundImageRes = null, isAddCustomImage = true)
        items.clear()
        items.addAll(listOf(summaryItem, addButtonItem))
        notifyDataSetChanged()
    }

    /**
     * Each flagged item is replaced by a copy and notified by its index. A null image clears its
     * URL, and because that card has no resource, bindSummary then hides the overlay.
     */
    fun setBackgroundImage(image: String?) {
        items.withIndex()
            .filter { it.value.isAddCustomImage }
            .forEach {
                items[it.index] = it.value.copy(backgroundImage = image)
                notifyItemChanged(it.index)
            }
    }
}
