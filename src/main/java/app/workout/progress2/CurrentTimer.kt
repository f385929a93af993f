package app.workout.progress2

import app.workout3.TimerMode
import app.workout3.WorkoutData

/** [currentTimer] in the call form the workout data display uses. */
fun WorkoutData.currentTimer(): TimerMode = currentTimer
