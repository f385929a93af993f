/*
 * Describes a bag record read from JSON, with required identity, company and size fields and
 * optional thresholds and paths. It also turns the record into a UserBag tied to a caller-supplied
 * macAddress.
 */
package si.garratia.impactwrap.usershared.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlatformBag(
    val bagId: String,
    val companyId: String,
    val companyName: String,
    val name: String,
    val boxType: String?,
    val diameter: Double,
    val height: Double,
    val weight: Double,
    val image: String?,
    val type: String?,
    val bagSourcePath: String?,
    val goodPunchAngle: Double?,
    val hardPunchThreshold: Double?,
    val initialImpactThreshold: Double?,
    val minimumPunchThreshold: Double?
) {
  /**
   * companyName becomes company, bagId and companyId are not passed on, and the nullable fields
   * pass through unchanged, so they may still be null.
   */
  fun toUserBag(macAddress: String) =
      UserBag(
          name = name,
          height = height,
          weight = weight,
          diameter = diameter,
          company = companyName,
          macAddress = macAddress,
          type = type,
          boxType = boxType,
          image = image,
          hardPunchThreshold = hardPunchThreshold,
          initialImpactThreshold = initialImpactThreshold,
          minimumPunchThreshold = minimumPunchThreshold,
          goodPunchAngle = goodPunchAngle,
          bagSourcePath = bagSourcePath)
}
