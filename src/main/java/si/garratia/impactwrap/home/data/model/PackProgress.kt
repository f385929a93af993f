/*
 * Progress figures for a pack; calories and impact score may be null, while the three workout
 * counts are non-nullable.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PackProgress(
  val caloriesBurned: Int?,
  val impactScore: Int?,
  val completedWorkouts: Int,
  val totalCompletedWorkouts: Int,
  val totalWorkouts: Int,
)
