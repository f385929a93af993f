package repository

/** The home workouts list, cached ([app.pack.WorkoutsCache]). */
typealias WorkoutsRepository = app.pack.WorkoutsCache
