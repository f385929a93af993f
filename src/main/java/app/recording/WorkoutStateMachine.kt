package app.recording

/** The workout's state machine under the name the workout service component uses. */
typealias WorkoutStateMachine = app.workout5.WorkoutCoordinator
