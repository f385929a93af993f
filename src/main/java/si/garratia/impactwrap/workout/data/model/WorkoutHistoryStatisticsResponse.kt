/*
 * Holds three required statistics blocks: lifetime, the last 30 days and the last 7 days.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WorkoutHistoryStatisticsResponse(
  val lifetime: WorkoutHistoryStatisticsData,
  val last30Days: WorkoutHistoryStatisticsData,
  val last7Days: WorkoutHistoryStatisticsData,
)
