/*
 * Maps the achievement JSON of a NEW_ACHIEVEMENT push, parsed with Gson, to an AchievementItem
 * that is always earned and never secret.
 */
package si.garratia.impactwrap.oneplatform.logic.notifications

import androidx.annotation.Keep
import si.AchievementItem
import com.google.gson.Gson
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import si.garratia.impactwrap.workout.data.model.Media

@Keep
data class NotificationAchievementData(
    val id: String,
    val name: String,
    val description: String,
    val badge: List<Media>,
    val earnedAtLocal: String,
    val gymName: String
) {
    /**
     * earnedAtLocal must match yyyy-MM-dd'T'HH:mm:ss exactly, with no zone or fraction. badge must
     * hold at least one entry, since first() throws on an empty list.
     */
    fun toAchievementItem(): AchievementItem {
        return AchievementItem(
            name,
            description,
            badge.first(),
            id,
            isSecret = false,
            hasEarned = true,
            LocalDateTime.from(
                DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                    .parse(earnedAtLocal)
            ),
            gymName
        )
    }

    companion object {
        fun fromJson2(data: String): NotificationAchievementData {
            return Gson().fromJson(data, NotificationAchievementData::class.java)
        }

        fun fromJson(data: String): NotificationAchievementData = fromJson2(data)
    }
}
