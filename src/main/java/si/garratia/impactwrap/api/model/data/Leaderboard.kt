/*
 * One leaderboard as read from JSON. The first five properties are required, while ranking, type
 * and participant count may be null.
 */
package si.garratia.impactwrap.api.model.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Leaderboard(
    val id: String,
    val name: String,
    val participants: List<LeaderboardUser>,
    val description: String,
    val ranked: Boolean,
    val ranking: LeaderboardRanking?,
    val type: LeaderboardType?,
    val numberOfParticipants: Int?,
)
