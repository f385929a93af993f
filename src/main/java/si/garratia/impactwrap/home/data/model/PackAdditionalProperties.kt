/*
 * Optional details for a pack: coaches, workouts, gym name and logo URL, two descriptions and
 * progress, each of which may be null.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonClass
import si.garratia.impactwrap.workout.data.model.Coach

@JsonClass(generateAdapter = true)
data class PackAdditionalProperties(
  val coaches: List<Coach>?,
  val workouts: List<PackWorkout>?,
  val gymName: String?,
  val gymLogoUrl: String?,
  val shortDescription: String?,
  val description: String?,
  val progress: PackProgress?,
)
