/*
 * Holds a goal streak's current and maximum counts plus a status; current mirrors currentStreak.
 */
package si.garratia.impactwrap.streak

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GoalStreak(
    val currentStreak: Int,
    val maximumStreak: Int,
    val status: GarroZa
) {
    val current: Int get() = currentStreak
}
