/*
 * NewInterval describes one interval of a workout and is read by Moshi's generated adapter.
 * Equality, hashing and toString are written out by hand over all eight constructor properties.
 * Constructor defaults cover loopMedia, instructions, type and media.
 */
package si.garratia.impactwrap.workout.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NewInterval(
  val roundRestTime: Int,
  val roundTime: Int,
  val name: String,
  val rounds: Int,
  val loopMedia: Boolean = false,
  val instructions: String? = null,
  val type: String? = null,
  val media: BackgroundMedia? = null,
) {

  override fun equals(other: Any?): Boolean {
    // Two instances are equal only when all eight properties match; media equality relies on
    // BackgroundMedia's own equals.
    if (this === other) return true
    if (other !is NewInterval) return false

    if (roundRestTime != other.roundRestTime) return false
    if (roundTime != other.roundTime) return false
    if (name != other.name) return false
    if (rounds != other.rounds) return false
    if (loopMedia != other.loopMedia) return false
    if (instructions != other.instructions) return false
    if (type != other.type) return false
    if (media != other.media) return false

    return true
  }

  override fun hashCode(): Int {
    // The same fields as equals are folded in with multiplier 31. For example, roundRestTime=10
    // and roundTime=30 give 31*10+30=340 before name is added, and null fields add 0.
    var result = roundRestTime
    result = 31 * result + roundTime
    result = 31 * result + name.hashCode()
    result = 31 * result + rounds
    result = 31 * result + loopMedia.hashCode()
    result = 31 * result + (instructions?.hashCode() ?: 0)
    result = 31 * result + (type?.hashCode() ?: 0)
    result = 31 * result + (media?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "NewInterval(roundRestTime=$roundRestTime, roundTime=$roundTime, name=$name, rounds=$rounds, loopMedia=$loopMedia, instructions=$instructions, type=$type, media=$media)"
  }
}
