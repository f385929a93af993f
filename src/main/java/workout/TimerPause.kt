package workout

import app.workout3.TimerMode

/** Freezes a running timer at [time], the moment the workout is paused (see [withTimeOffset]). */
fun TimerMode.toPaused(time: Long): TimerMode = withTimeOffset(time)
