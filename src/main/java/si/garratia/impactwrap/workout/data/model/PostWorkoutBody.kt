/*
 * Carries a workout's name, start and end times, recording device, rounds and users for a
 * Moshi-generated adapter. The last two ids may be missing from JSON and default to null.
 */
package si.garratia.impactwrap.workout.data.model

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.time.Instant
import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
@Keep
data class PostWorkoutBody(
  val name: String,
  val startDate: Instant,
  val localStartDate: LocalDateTime,
  val endDate: Instant,
  val recordingDevice: RecordingDevice,
  val data: List<WorkoutRound>,
  val users: List<WorkoutUser>,
  val templateId: String? = null,
  val workoutPackId: String? = null
)
