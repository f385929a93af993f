package workouts

/** The workout history repository, under the name the deep-link routing uses. */
typealias WorkoutRepository = app.workout4.WorkoutHistoryRepository2
