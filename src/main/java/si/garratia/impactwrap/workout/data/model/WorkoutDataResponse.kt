/*
 * Holds a workout's details as read from JSON; every property is nullable except workoutTemplate,
 * which is read through the adapter chosen for the ObjectId qualifier.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass
import java.util.Locale
import si.garratia.impactwrap.common.retrofit.moshi.adapters.ObjectId

@JsonClass(generateAdapter = true)
data class WorkoutDataResponse(
  val isUserWorkoutTemplate: Boolean?,
  val workoutId: String?,
  @ObjectId(idKey = ["id"]) val workoutTemplate: ParentWorkoutTemplate,
  val title: String?,
  val description: String?,
  val durationSeconds: Long?,
  val difficulty: String?,
  val coach: Coach?,
  val tags: List<FeedTag>?,
  val media: List<Media>?,
  val verticalMedia: List<Media>?,
  val logoMedia: List<Media>?
) {
  /**
   * Uppercases with Locale.ROOT and matches a constant name: "easy" gives EASY, while a null
   * difficulty or an unmatched value such as "hard" gives null.
   */
  fun getDifficultyValue(): WorkoutDifficulty? = try {
    WorkoutDifficulty.valueOf(difficulty?.uppercase(Locale.ROOT) ?: return null)
  } catch (e: Exception) {
    null
  }
}
