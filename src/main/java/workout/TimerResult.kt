package workout

import kotlin.time.Duration

/**
 * How a segment timer ended ([style]), how much of it ran ([elapsedTime]) and how long it was
 * paused ([pausedTime]).
 */
data class TimerResult(
    val style: LoopResult,
    val elapsedTime: Duration = Duration.ZERO,
    val pausedTime: Duration = Duration.ZERO,
)
