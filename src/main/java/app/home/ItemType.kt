/*
 * Each tile stores three private resource ids and hands them out only through icon(), label() and
 * description(), so the tile's look is read only through these calls.
 */
package app.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.R

/** A statistic tile of the profile (Me) tab: its icon, its label and the caption under it. */
enum class ItemType(
    @DrawableRes private val iconRes: Int,
    @StringRes private val labelRes: Int,
    @StringRes private val descriptionRes: Int,
) {
    /**
     * IMPACT_SCORE, IMPACTS and IMPACT_FORCE share one icon, so only their labels and captions
     * tell them apart.
     */
    IMPACT_SCORE(R.drawable.impact_icon, R.string.chart_title_score, R.string.profile_tile_score_caption),
    IMPACTS(R.drawable.impact_icon, R.string.chart_title_impacts, R.string.profile_tile_impacts_caption),
    WORKOUTS(R.drawable.ic_workout_level_v2_small, R.string.profile_tile_workouts, R.string.profile_tile_workouts_caption),
    IMPACT_FORCE(R.drawable.impact_icon, R.string.chart_title_avg_force, R.string.profile_tile_force_caption),
    CALORIES(R.drawable.ic_average_duration, R.string.chart_title_calories, R.string.profile_tile_calories_caption),
    /**
     * HEART_RATE's icon is the same drawable that HeartRateDrawableIds.heartRateIcon exposes.
     */
    HEART_RATE(R.drawable.heart_rate_icon, R.string.chart_title_avg_hr, R.string.profile_tile_heart_rate_caption);

    fun icon(): Int = iconRes

    fun label(): Int = labelRes

    fun description(): Int = descriptionRes
}
