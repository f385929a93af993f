/*
 * Records whether a history workout has been deleted, false by default.
 */
package app.history

data class DeleteHistoryWorkoutState(
    val workoutDeleted: Boolean = false,
)
