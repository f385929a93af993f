package app.timer

import app.workout3.TimerMode

/**
 * How long this timer has run at [now] (ms on the clock its times are on): since the start of a
 * count-up, or how much of a countdown has gone; null for a fixed timer or none.
 */
fun TimerMode.elapsedRealtime(now: Long): Long? = when (this) {
    is TimerMode.CountUp -> now - from
    is TimerMode.CountDown -> totalDuration.inWholeMilliseconds - (to - now)
    else -> null
}
