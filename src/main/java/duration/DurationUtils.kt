package duration

import kotlin.time.Duration

object DurationUtils {
    /** A duration in whole seconds, the unit the workout analytics events report. */
    fun normalizeDuration(duration: Duration): Long = duration.inWholeSeconds
}
