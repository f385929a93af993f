/*
 * Parcelable, JSON-readable summary of workout history statistics; its nonZero properties turn a
 * reported 0 into null, so zero heart-rate or calorie values are treated as absent.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class WorkoutHistoryStatisticsSummary(
  val impactScore: Int,
  val impacts: Int?,
  val workouts: Int,
  val totalDuration: Double,
  val averageForce: Double,
  val averageDuration: Double,
  val caloriesBurned: Int?,
  val averageHeartRate: Double?,
  val averageCaloriesBurned: Double?,
) : Parcelable {
  /**
   * Example: 0.0 gives null, 72.5 stays 72.5 and null stays null.
   */
  val nonZeroAverageHeartRate: Double?
    get() = if (averageHeartRate == 0.0) null else averageHeartRate

  val nonZeroCaloriesBurned: Int?
    get() = if (caloriesBurned == 0) null else caloriesBurned

  val nonZeroAverageCaloriesBurned: Double?
    get() = if (averageCaloriesBurned == 0.0) null else averageCaloriesBurned
}
