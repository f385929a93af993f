package si.garratia.impactwrap.achievements.module

import com.squareup.moshi.JsonClass

/** The user's achievements. */
@JsonClass(generateAdapter = true)
data class AchievementsResponse(val achievements: List<Achievement>)
