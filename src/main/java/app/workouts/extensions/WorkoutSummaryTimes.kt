package app.workouts.extensions

import java.time.ZoneOffset
import si.garratia.impactwrap.workout.data.model.WorkoutBasicData
import si.garratia.impactwrap.workout.data.model.WorkoutSummary

/** The workout's length in whole seconds ([seconds]). */
fun WorkoutBasicData.toSeconds(): Int = seconds

/** The offset of the workout's local start from its UTC start ([utcOffset]). */
fun WorkoutSummary.getUtcOffset(): ZoneOffset = utcOffset
