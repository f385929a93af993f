/*
 * Tests whether a TimerMode is counting.
 */
package app.workout3

/** A timer that is counting (up or down); an off or frozen (paused) timer is not. */
val TimerMode.isTimerActive: Boolean
    get() = this is TimerMode.CountDown || this is TimerMode.CountUp

/**
 * The JVM name avoids a clash with the property's getter, which also compiles to
 * isTimerActive(TimerMode).
 */
@JvmName("timerIsActive")
fun isTimerActive(timer: TimerMode): Boolean = timer.isTimerActive
