/*
 * Holds a workout summary, the users it was achieved with, and the viewer's id.
 */
package app.history

import si.garratia.impactwrap.api.model.data.LeaderboardUser
import si.garratia.impactwrap.workout.data.model.WorkoutSummary

data class HistoryWorkoutDetailsState(
    val workoutSummary: WorkoutSummary?,
    val achievedWith: List<LeaderboardUser>?,
    val userId: String?,
) {
    /**
     * Counts as own when the summary or its userId is null; otherwise the ids must match, so "a"
     * against "b" gives false.
     */
    val isOwnWorkout = workoutSummary?.userId == null || workoutSummary.userId == userId
}
