/*
 * A composition local carries the shared formatter, and reading it without a provider throws.
 */
package time

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

val localFormatter: ProvidableCompositionLocal<ComposeAndroidDateTimeFormatter> =
    compositionLocalOf { error("Missing LocalDateFormatter") }
