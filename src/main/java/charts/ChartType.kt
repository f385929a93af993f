/*
 * Each constant ties one statistic to two string resources, read through titleRes and formatRes.
 * Declaration order is also the order that ordinal and values() give, so reordering changes the
 * order in which code iterating the constants meets them.
 */
package charts

import androidx.annotation.StringRes
import app.R

/**
 * A statistic of the workout history that the profile tiles and the full-screen chart plot, with
 * its title and the format of its summary value (one argument).
 */
enum class ChartType(@StringRes val titleRes: Int, @StringRes val formatRes: Int) {
    AVG_FORCE(R.string.chart_title_avg_force, R.string.chart_format_avg_force),
    CALORIES(R.string.chart_title_calories, R.string.chart_format_calories),
    SCORE(R.string.chart_title_score, R.string.chart_format_score),
    AVG_HR(R.string.chart_title_avg_hr, R.string.chart_format_avg_hr),
    IMPACTS(R.string.chart_title_impacts, R.string.chart_format_impacts),
}
