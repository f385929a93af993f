/*
 * One leaderboard row as read from JSON, where only displayName is required. The extra getters are
 * computed aliases rather than constructor properties, so the JSON adapter neither reads nor
 * writes them.
 */
package si.garratia.impactwrap.api.model.data

import com.squareup.moshi.JsonClass
import si.garratia.impactwrap.streak.GoalStreak

@JsonClass(generateAdapter = true)
data class LeaderboardUser(
    val uid: String?,
    val rank: Int?,
    val displayName: String,
    val displayNameCaption: String? = null,
    val profileImageUrl: String? = null,
    val highlight: Boolean = false,
    val score: Int? = null,
    val goalStreak: GoalStreak? = null,
) {
    /** Whether this row is the signed-in user. */
    val isHighlight: Boolean get() = highlight
    val name: String get() = displayName
    val imageUrl: String? get() = profileImageUrl
}
