package workoutstate

/** The recording status as the workout screen's view model names it. */
typealias RecordingState = app.workout3.WorkoutStatus
