/*
 * Holds one achievement with its gym, earned time and progress; wasNotified is true whenever a
 * constructor call leaves it out.
 */
package si.garratia.impactwrap.achievements.module

import com.squareup.moshi.JsonClass

import java.time.LocalDateTime

@JsonClass(generateAdapter = true)
data class Achievement(
    val data: AchievementData,
    val gymId: String,
    val gymName: String,
    val earnedAtLocal: LocalDateTime?,
    val hasEarned: Boolean,
    val id: String,
    val wasNotified: Boolean = true,
    val progressRate: ProgressRate?
)
