package creation

/** The list of rounds of the create-workout form. */
typealias WorkoutCreationAdapter = app.workout.ui.RoundsAdapter
