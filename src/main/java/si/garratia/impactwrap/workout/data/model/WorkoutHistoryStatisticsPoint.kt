/*
 * Parcelable statistics graph point. impacts is its only nullable property, so only it may be
 * absent or null in parsed JSON.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class WorkoutHistoryStatisticsPoint(
  val ts: Long,
  val date: LocalDateTime,
  val score: Int,
  val impacts: Int?,
  val avgForce: Double,
  val duration: Double,
  val caloriesBurned: Int,
  val avgHeartRate: Double
) : Parcelable
