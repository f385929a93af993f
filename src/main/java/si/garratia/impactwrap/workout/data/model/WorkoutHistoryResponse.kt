/*
 * Workout history page: the summaries plus an optional continuation token.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutHistoryResponse(
  val workouts: List<WorkoutSummary>,
  val continuationToken: String?
)
