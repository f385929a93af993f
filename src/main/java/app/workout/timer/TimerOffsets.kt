package app.workout.timer

import app.workout3.TimerMode
import workout.withTimeOffset as freezeAt

/** Freezes [timer] at [now]: a running timer becomes a fixed one showing its value at that moment. */
fun withTimeOffset(timer: TimerMode, now: Long): TimerMode = timer.freezeAt(now)
