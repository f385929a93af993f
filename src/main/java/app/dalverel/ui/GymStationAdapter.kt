/*
 * Lists BrideVanSelectionItem stations in InfoPanelBinding rows that show only name and
 * availability. Assigning stations replaces the list and rebinds every row. Each bind sets text
 * colour, tag, overlay and border tint from isAvailable. Every row is clickable and passes its
 * item to selectStationClicked.
 */
package app.dalverel.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ui.binding.InfoPanelBinding
import app.ui.drawable.setTintColor
import app.res.ColorIds

internal class GymStationAdapter(private val selectStationClicked: (BrideVanSelectionItem) -> Unit) :
    RecyclerView.Adapter<BrideVanViewHolder>() {

  var stations: List<BrideVanSelectionItem> = emptyList()
    set(data) {
      field = data
      notifyDataSetChanged()
    }

  override fun getItemCount() = stations.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
      BrideVanViewHolder(InfoPanelBinding.inflate(LayoutInflater.from(parent.context), parent,
          false))

  override fun onBindViewHolder(holder: BrideVanViewHolder, position: Int) {
    bindStation(holder, position)
  }

  private fun bindStation(holder: BrideVanViewHolder, i: Int) {
    val item = stations[i]
    // Positional destructuring over all twelve fields uses only name and isAvailable; the order
    // must track BrideVanSelectionItem.
    val (name,
        _,
        _,
        _,
        _,
        _,
        _,
        _,
        isAvailable,
        _,
        _,
        _) = item
    val binding = holder.binding

    binding.primaryText.text = name
    // Available names use plain white, while unavailable ones take the disabled resource colour.
    binding.primaryText.setTextColor(
        if (isAvailable) Color.WHITE else ContextCompat.getColor(binding.root.context,
            ColorIds.textDisabled))
    // Tag and overlay are both shown only when the station is unavailable, and they are set on
    // every bind because rows are recycled.
    binding.tagTextView.visibility = if (!isAvailable) View.VISIBLE else View.GONE
    binding.disabledOverlay.visibility = if (!isAvailable) View.VISIBLE else View.GONE
    // Unlike BrideVanSelectionAdapter, no check is made here, so unavailable stations also reach
    // the callback.
    binding.detailLayout.setOnClickListener {
      selectStationClicked(item)
    }
    val borderColor = if (!isAvailable) ColorIds.borderDisabled else ColorIds.borderEnabled
    binding.detailLayout.background.setTintColor(ContextCompat.getColor(binding.root.context,
        borderColor))
  }
}
