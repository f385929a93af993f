/*
 * Describes one bag record for JSON exchange: name, height, weight, diameter and MAC address must
 * be present, while the other fields default to null when absent from the input.
 */
package si.garratia.impactwrap.usershared.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class UserBag(
  val name: String,
  val height: Double,
  val weight: Double,
  val diameter: Double,
  val company: String? = null,
  val macAddress: String,
  val type: String? = null,
  val boxType: String? = null,
  val image: String? = null,
  val hardPunchThreshold: Double? = null,
  val initialImpactThreshold: Double? = null,
  val minimumPunchThreshold: Double? = null,
  val goodPunchAngle: Double? = null,
  val bagSourcePath: String? = null
)
