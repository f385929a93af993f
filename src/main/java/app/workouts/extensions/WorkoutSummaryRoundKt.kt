package app.workouts.extensions

import si.garratia.impactwrap.workout.data.model.WorkoutSummaryRound

/** The round's score samples in order; a missing sample counts as 0. */
fun WorkoutSummaryRound.getRoundValues(): List<Int> = rawSores.orEmpty().map { it ?: 0 }

/** The round's length in whole seconds. */
fun WorkoutSummaryRound.toIntValue(): Int = roundTime.toInt()
