package si.garratia.impactwrap.home.data.model

import si.garratia.impactwrap.workout.data.model.WorkoutDifficulty

/** The workout's difficulty ([toDifficulty]); null when missing or unknown. */
val HomeFeedItem.Workout.difficulty: WorkoutDifficulty? get() = toDifficulty()
