/*
 * Maps each ChartType, imported under the alias UserErrorHandler, to its title string; the when
 * has no else branch.
 */
package app.workout.chart

import androidx.annotation.StringRes
import app.resource.ids.StringIds
import app.workout.chart.ChartType as UserErrorHandler

@StringRes
fun UserErrorHandler.titleResId(): Int {
    return when (this) {
        UserErrorHandler.HR -> StringIds.heartRateTitle
        UserErrorHandler.IW_SCORE -> StringIds.iwScoreTitle
    }
}
