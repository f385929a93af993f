package app.workout.state

/** The live workout data under the name the workout finisher uses. */
typealias WorkoutState = app.workout3.WorkoutData
