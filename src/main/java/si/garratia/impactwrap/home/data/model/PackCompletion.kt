/*
 * Pairs a local start time and workout id with a WorkoutBasicData summary; all three are required.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonClass
import java.time.LocalDateTime
import si.garratia.impactwrap.workout.data.model.WorkoutBasicData

@JsonClass(generateAdapter = true)
data class PackCompletion(
  val localStartDate: LocalDateTime,
  val workoutId: String,
  val summary: WorkoutBasicData,
)
