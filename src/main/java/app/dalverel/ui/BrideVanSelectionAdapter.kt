/*
 * Renders each BrideVanSelectionItem into a BatteryStatusBinding2 row, deriving text, colours and
 * visibility from its availability, favourite flag, battery and stats. Setting items replaces the
 * whole list and rebinds every row. onBindViewHolder delegates to bindItem, which writes every
 * view state on each bind because holders are recycled. Taps pass the bound item to
 * selectItemClicked, but only for items that have a number. Enabled icons and the favourite tag
 * take selectedColor, while unavailable items fall back to disabled resource colours.
 */
package app.dalverel.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import bridevan.BrideVanStrings
import ui.binding.BatteryStatusBinding2
import app.ui.drawable.ColorHelper
import app.ui.drawable.setTintColor
import app.res.ColorIds
import app.util.formatInteger

/**
 * Adapter listing the gym session items that can be selected.
 */
class BrideVanSelectionAdapter(
  @ColorInt private val selectedColor: Int,
  private val selectItemClicked: (BrideVanSelectionItem) -> Unit
) : RecyclerView.Adapter<BrideVanSelectionViewHolder>() {

  /**
   * Items currently shown.
   */
  var items: List<BrideVanSelectionItem> = emptyList()
    set(data) {
      field = data
      notifyDataSetChanged()
    }

  override fun getItemCount() = items.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrideVanSelectionViewHolder =
    BrideVanSelectionViewHolder(BatteryStatusBinding2.inflate(LayoutInflater.from(parent.context),
        parent, false))

  override fun onBindViewHolder(holder: BrideVanSelectionViewHolder, position: Int) {
    bindItem(holder, position)
  }

  private fun bindItem(holder: BrideVanSelectionViewHolder, i: Int) {
    val item = items[i]
    // Positional destructuring follows the constructor order of BrideVanSelectionItem, so
    // reordering its fields silently rebinds these names.
    val (_, number, battery, highScore, totalStrike, averageForce, _, _, isAvailable, isFavorite, itemAssignedUsers, _) = item
    val binding = holder.binding

    val resource = binding.root.resources

    binding.temperatureText.text = resource.getString(BrideVanStrings.stationNumber, number)

    // Battery
    binding.batteryView.setFilledPercentage(if (battery == null) {
      0f
    } else {
      battery / 100
    })
    // Both null and -1f hide the view, while the fill above is still set.
    binding.batteryView.visibility = if (battery != null && battery != -1f) {
      View.VISIBLE
    } else {
      View.GONE
    }
    binding.batteryView.setEnabledColor(isAvailable)

    // Stats
    binding.scoreViewGroup.visibility = if (item.hasNoStats) {
      View.GONE
    } else {
      View.VISIBLE
    }

    binding.currentText.text = highScore?.formatInteger() ?: ""
    // averageForce is truncated before formatting, so 12.9f is shown as 12.
    binding.statusText.text = averageForce?.toInt()?.formatInteger() ?: ""
    binding.healthText.text = totalStrike?.formatInteger() ?: ""

    // Main text
    @ColorRes val mainTextColor = if (!isAvailable) {
      ColorIds.textDisabled
    } else {
      ColorIds.textPrimary
    }
    @ColorInt val mainColor = ContextCompat.getColor(binding.root.context, mainTextColor)
    binding.temperatureText.setTextColor(mainColor)
    binding.currentText.setTextColor(mainColor)
    binding.statusText.setTextColor(mainColor)
    binding.healthText.setTextColor(mainColor)
    binding.batteryPercentText.setTextColor(mainColor)

    // When unavailable, icons share the disabled text colour. Otherwise they use selectedColor,
    // unlike the text, which uses textPrimary.
    @ColorInt val iconColor = if (!isAvailable) {
      ContextCompat.getColor(binding.root.context, ColorIds.textDisabled)
    } else {
      selectedColor
    }
    // Icons
    binding.currentText.compoundDrawablesRelative[1]?.setTintColor(iconColor)
    binding.statusText.compoundDrawables[1]?.setTintColor(iconColor)
    binding.healthText.compoundDrawables[1]?.setTintColor(iconColor)

    // border stroke
    @ColorRes val borderColor = if (!isAvailable) {
      ColorIds.borderDisabled
    } else {
      ColorIds.borderEnabled
    }
    binding.contentLayout.background.setTintColor(ContextCompat.getColor(binding.root.context, borderColor))

    binding.disabledOverlay.visibility = if (!isAvailable) {
      View.VISIBLE
    } else {
      View.GONE
    }

    binding.footerText.apply {
      // Branch order matters: an unavailable item shows the not-available tag even when it is also
      // a favourite.
      when {
        !isAvailable -> {
          text = binding.root.context.getString(BrideVanStrings.notAvailable)
          setTextColor(ContextCompat.getColor(binding.root.context, ColorIds.textPrimary))
          background.setTintColor(ContextCompat.getColor(binding.root.context, ColorIds.tagBackground))
          visibility = View.VISIBLE
        }
        isFavorite -> {
          text = binding.root.context.getString(BrideVanStrings.favorite)
          setTextColor(ColorHelper.contrastColor(selectedColor))
          background.setTintColor(selectedColor)
          visibility = View.VISIBLE
        }
        else -> {
          visibility = View.GONE
        }
      }
    }

    // Only the first assigned user is shown; a null list, an empty list or a null displayName
    // hides the text.
    val displayName = itemAssignedUsers?.let { it.firstOrNull() }?.displayName
    binding.batteryPercentText.visibility = if (displayName == null) {
      View.GONE
    } else {
      View.VISIBLE
    }
    binding.batteryPercentText.text = displayName ?: ""

    // Clearing the listener keeps a recycled row from firing for its previous item. Since number
    // defaults to -1, only an explicit null disables taps.
    if (number != null) {
      binding.contentLayout.setOnClickListener {
        selectItemClicked(item)
      }
    } else {
      binding.contentLayout.setOnClickListener(null)
    }
  }
}
