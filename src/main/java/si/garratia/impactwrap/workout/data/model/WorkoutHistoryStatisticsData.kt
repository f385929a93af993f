/*
 * Parcelable pair of a statistics summary and its graph points; both are required when parsed from
 * JSON.
 */
package si.garratia.impactwrap.workout.data.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class WorkoutHistoryStatisticsData(
  val summary: WorkoutHistoryStatisticsSummary,
  val graph: List<WorkoutHistoryStatisticsPoint>
) : Parcelable
