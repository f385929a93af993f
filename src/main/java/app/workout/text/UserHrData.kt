package app.workout.text

/** The user's data that heart-rate calculations need, under the name the heart-rate recorder uses. */
typealias UserHrData = UserHRData
