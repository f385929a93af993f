/*
 * inWholeSeconds rounds toward zero, so 90.9 s gives 90 and -1.5 s gives -1; initial and empty are
 * both Duration.ZERO under two names.
 */
package duration

import kotlin.time.Duration

object DurationUtils {
    /** A duration in whole seconds, the unit the workout analytics events report. */
    fun normalizeDuration(duration: Duration): Long = duration.inWholeSeconds

    /** The time a round starts from, and the time of a runner result that measured none. */
    val initial: Duration = Duration.ZERO
    val empty: Duration = Duration.ZERO
}
