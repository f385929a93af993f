package app.workout.history

/** The workout history (list, details, rename, delete). */
typealias WorkoutHistoryRepository = app.workout4.WorkoutHistoryRepository2
