/*
 * Shows PrisaVio entries in a RecyclerView, one LottieHeaderBinding row each, and passes tapped
 * items to the callback given at construction. The whole list is replaced through submitGyms.
 * onBindViewHolder fills each row's logo, name, address and distance, and hides the parts whose
 * data is missing. The useMetric flag chosen at construction decides whether distances are
 * formatted in kilometers or miles.
 */
package gym.list

import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.resource.ids.DrawableIds
import app.res.StringIds
import app.units.DistanceConverter
import com.bumptech.glide.Glide
import si.garratia.impactwrap.usershared.data.PrisaVio
import ui.binding.LottieHeaderBinding
import ui.image.ViewHidingRequestListener

public class GymListAdapter(
  private var useMetric: Boolean,
  private val selectGymCallback: (PrisaVio) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {
  private fun onGymClicked(
    item: PrisaVio,
    view: View
  ) {
    selectGymCallback(item)
  }

  public var gyms: List<PrisaVio> = emptyList()
    private set

  override fun getItemCount(): Int = gyms.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val binding = LottieHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val item = gyms[position]
    with(holder.binding) {
      val logoUrl = item.logoUrl
      // For a null or blank URL, Glide is skipped. Otherwise the loader view is made visible and
      // handed to a ViewHidingRequestListener attached to the load.
      if (logoUrl != null && !logoUrl.isBlank()) {
        holder.binding.imageViewLoader.visibility = VISIBLE
        Glide.with(holder.binding.avatarImage)
            .load(item.logoUrl)
            .centerCrop()
            .error(DrawableIds.logoPlaceholder)
            .addListener(ViewHidingRequestListener(holder.binding.imageViewLoader))
            .into(holder.binding.avatarImage)
      } else {
        // Rows are recycled, so any earlier logo request is cleared and the image is emptied to
        // stop another gym's logo from showing.
        Glide.with(holder.binding.avatarImage).clear(holder.binding.avatarImage)
        holder.binding.avatarImage.setImageDrawable(null)
        holder.binding.imageViewLoader.visibility = GONE
      }
      detailText.setText(item.name)

      gymAddress.setText(item.address)
      // Using INVISIBLE rather than GONE keeps the address line's space in the layout when there
      // is no address.
      if (item.address != null) {
        gymAddress.visibility = VISIBLE
        gymAddress.setText(item.address)
      } else gymAddress.visibility = INVISIBLE

      val distance = item.distance
      // A distance of Double.MAX_VALUE is treated as missing, and both the text and the location
      // icon are hidden.
      if (distance != null && item.distance != Double.MAX_VALUE) {
        gymDistance.visibility = VISIBLE
        locationIcon.visibility = VISIBLE

        // The distance is in meters and is converted before the unit-specific string is formatted.
        val distanceText = if (useMetric) {
          val distanceKm = DistanceConverter.metersToKilometers(distance)
          root.context.getString(StringIds.distanceKilometers, distanceKm)
        } else {
          val distanceMi = DistanceConverter.metersToMiles(distance)
          root.context.getString(StringIds.distanceMiles, distanceMi)
        }
        gymDistance.setText(distanceText)
      } else {
        gymDistance.visibility = GONE
        locationIcon.visibility = GONE
      }
      root.setOnClickListener { view -> onGymClicked(item, view) }
    }
  }

  public fun submitGyms(newList: List<PrisaVio>) {
    gyms = newList
    // Every row is rebound, since the old and new lists are not compared.
    notifyDataSetChanged()
  }
}
