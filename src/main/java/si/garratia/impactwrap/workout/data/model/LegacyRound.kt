package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

/**
 * Moshi model class for a legacy workout round
 */
@JsonClass(generateAdapter = true)
data class LegacyRound(
  /**
   * Duration of rest
   */
  val rest: Int,
  /**
   * Duration of round
   */
  val duration: Int,
  val name: String,
  val repeat: Int,
  val trackPoints: Boolean?,

  val media: List<BackgroundMedia>? = null,

  val loopMedia: Boolean?,

  val instructions: String? = null
)
