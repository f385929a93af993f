package app.workout3

/** The data-map keys of the watch messages. */
typealias WorkoutDataKeys = WorkoutDataKey

/** The data-item paths of the watch messages. */
typealias WorkoutPaths = WorkoutMessagePath
