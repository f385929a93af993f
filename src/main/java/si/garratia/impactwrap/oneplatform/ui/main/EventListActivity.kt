/*
 * Shows the recorded user interactions as a scrolling list of cards and lets the user share any
 * one of them. onCreate injects the InteractionRecorder, builds the list with EventAdapter and
 * loads it from the recorder. The footer button clears the recorder and reloads the list, so the
 * list empties. Each card's button asks the recorder for a log export of its interaction and sends
 * the text and files through a chooser.
 */
package si.garratia.impactwrap.oneplatform.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ui.binding.CardItemBinding
import ui.binding.ListFooterBinding
import injection.InjectionSupport
import javax.inject.Inject
import bugreport.interaction.InteractionRecorder
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class EventListActivity : AppCompatActivity() {

    @Inject
    lateinit var userLog: InteractionRecorder
    private lateinit var binding: ListFooterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        InjectionSupport.inject(this)
        super.onCreate(savedInstanceState)
        binding = ListFooterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.itemList.layoutManager = LinearLayoutManager(this)
        val adapter = EventAdapter()
        binding.itemList.adapter = adapter

        binding.loadMoreButton.setOnClickListener {
            userLog.clearInteractions()
            // A separate list is submitted because ListAdapter ignores a list that is the same
            // instance as its current one.
            adapter.submitList(userLog.getInteractions().toList())
        }
        adapter.submitList(userLog.getInteractions().toList())
    }

    private class EventViewHolder(
        val binding: CardItemBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private inner class EventAdapter : ListAdapter<InteractionRecorder.UserInteraction, EventViewHolder>(EventDiffCallback) {

        /**
         * Fills one card: the time in the device zone, the interaction's text, and an indicator
         * shown only when a screenshot is present.
         */
        fun bindItem(viewHolder: EventViewHolder, position: Int) = viewHolder.binding.run {
            val userInteraction = getItem(position)
            // For example, an instant of 12:00:05 UTC in a UTC+2 zone shows as 14:00:05.
            subtitleText.text = DateTimeFormatter.ofPattern("HH:mm:ss")
                .format(ZonedDateTime.ofInstant(userInteraction.time, ZoneId.systemDefault()))
            titleText.text = userInteraction.toString()
            hasImageindicator.visibility = if (userInteraction.screenshot != null) View.VISIBLE else View.GONE
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
            val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val viewHolder = EventViewHolder(binding)
            // Shares the log text of the tapped event together with its attached files
            binding.closeButton.setOnClickListener {
                // The position is read at click time, so a recycled holder shares the item it is
                // bound to now, not the one it was created for.
                val interaction = getItem(viewHolder.bindingAdapterPosition)
                val logExport = userLog.buildLogExport(interaction)
                val intent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                    type = "image/png"
                    putExtra(Intent.EXTRA_TEXT, logExport.logMessage)
                    putParcelableArrayListExtra(
                        Intent.EXTRA_STREAM,
                        ArrayList(logExport.files.map {
                            // Each exported file becomes a content URI under the authority
                            // "<package name>.provider".
                            FileProvider.getUriForFile(
                                this@EventListActivity,
                                "${packageName}.provider",
                                it.name,
                                it.data
                            )
                        })
                    )
                }
                startActivity(Intent.createChooser(intent, ""))
            }
            return viewHolder
        }

        override fun onBindViewHolder(viewHolder: EventViewHolder, position: Int) {
            bindItem(viewHolder, position)
        }
    }

    /**
     * Both checks use equality, so an interaction that changes counts as removed and reinserted
     * rather than updated in place.
     */
    private object EventDiffCallback : DiffUtil.ItemCallback<InteractionRecorder.UserInteraction>() {
        override fun areItemsTheSame(oldItem: InteractionRecorder.UserInteraction, newItem: InteractionRecorder.UserInteraction): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: InteractionRecorder.UserInteraction, newItem: InteractionRecorder.UserInteraction): Boolean =
            oldItem == newItem
    }
}
