package app.workout.ui

/** One round of a user-made interval workout (name, duration, rest, repeats) as it is sent. */
typealias RoundInfo = si.garratia.impactwrap.workout.data.model.WorkoutCreationRound
