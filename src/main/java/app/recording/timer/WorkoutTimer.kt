package app.recording.timer

/** The session's timing link (watch sync of timer mode and timings) under the component's name. */
typealias WorkoutTimer = workout.wear.WearCommunication
