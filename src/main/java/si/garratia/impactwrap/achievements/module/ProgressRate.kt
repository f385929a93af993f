/*
 * Holds a progress fraction and its text; Moshi generates its adapter.
 */
package si.garratia.impactwrap.achievements.module

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgressRate(
  val fraction: Float,
  val text: String
)
