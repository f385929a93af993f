package workout

/** The workout history (list, details, rename, delete) as the screens take it. */
typealias WorkoutHistoryRepository = app.workout4.WorkoutHistoryRepository2
