/*
 * Shows one heart-rate zone as a card inflated and attached in the constructor. The card has an
 * image tinted with the zone colour, detail text with the time in zone as a clock, and name text
 * with the zone's percentage. bindZone sets all of these from one HeartRateZoneRange and can be
 * called again to rebind the same view.
 */
package app.workout.chart

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.ThumbnailCardBinding
import app.chart2.HeartRateZoneRange
import app.resource.ids.StringIds
import app.res.ColorIds
import app.util.formatClock
import app.resources2.ScreenStyle

class ZoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding = ThumbnailCardBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * isColor picks the ScreenStyle accent over the default text colour for the name text.
     */
    fun bindZone(zone: HeartRateZoneRange, isColor: Boolean) {
        // Set zone color
        binding.thumbnailImage.setImageTintList(ColorStateList.valueOf(zone.color))

        // Format and set time spent in zone
        val timeText = zone.timeInZone.formatClock(context)
        binding.detailText.text = timeText

        // Set zone percentage text, or a placeholder when there is none
        binding.nameText.text = if (zone.anchorPercent > 0) {
            // Only a positive anchorPercent is formatted; zero or negative shows the placeholder
            // string.
            binding.nameText.context.getString(StringIds.zonePercent, zone.anchorPercent)
        } else binding.nameText.context.getString(StringIds.zonePercentEmpty)


        // Set text color
        binding.nameText.setTextColor(
            ContextCompat.getColor(
                binding.nameText.context,
                if (isColor) ScreenStyle.accent else ColorIds.textDefault
            )
        )
    }
}
