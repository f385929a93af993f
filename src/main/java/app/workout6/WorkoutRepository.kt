package app.workout6

/** The workout history store under the name the Health Connect sync's provider uses. */
typealias WorkoutRepository = app.workout4.WorkoutHistoryRepository2
