package pq

/** Intents for the screens around a workout. */
typealias WorkoutDetailsLauncher = launcher.WorkoutDetailsLauncher
