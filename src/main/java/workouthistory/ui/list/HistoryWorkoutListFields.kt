package workouthistory.ui.list

import si.garratia.impactwrap.workout.data.model.WorkoutSummary

/** The listed workouts; null while nothing has loaded. */
val HistoryWorkoutListState.workouts: List<WorkoutSummary>?
    get() = workoutList

/** The Dagger factory type of this package's providers. */
typealias Factory<T> = dagger.internal.Factory<T>
