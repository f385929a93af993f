package recording

/** The workout service's binder as the workout screen's view model sees it. */
typealias WorkoutBinder = coordination.WorkoutBinderApi
