/*
 * One heart-rate zone row: label, tint colour, level name and the percentage bounds shown as a
 * range.
 */
package heartrate

import androidx.annotation.ColorInt

data class ZoneExplanation(val name: String,
                           @ColorInt val color: Int,
                           val levelName: String,
                           val minPercentage: Int,
                           val maxPercentage: Int)
