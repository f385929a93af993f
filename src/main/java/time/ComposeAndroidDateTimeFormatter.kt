/*
 * Adapts a WorkoutFormatter for composables: ofSkeleton passes a skeleton string to formatterFor
 * and returns the resulting DateTimeFormatter.
 */
package time

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import app.datetime.WorkoutFormatter
import java.time.format.DateTimeFormatter

class ComposeAndroidDateTimeFormatter(
    private val androidDateTimeFormatter: WorkoutFormatter
) {
    @Composable
    fun ofSkeleton(skeleton: String): DateTimeFormatter {
        // Read so that callers recompose when the configuration changes
        LocalConfiguration.current
        // The formatter is fetched again on every recomposition, because nothing is cached here.
        return this.androidDateTimeFormatter.formatterFor(skeleton)
    }
}
