package app.workout4

/** The history REST calls (`workout-history…`), paged by the Continuation header. */
typealias HistoryFunctions = WorkoutApi

/** The per-template history list (see [WorkoutHistoryRepository]). */
typealias HistoryByTemplateRepository = WorkoutCache
