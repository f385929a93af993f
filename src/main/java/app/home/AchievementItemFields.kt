package app.home

import java.time.LocalDateTime
import si.garratia.impactwrap.workout.data.model.Media

/** A list item of an achievement under the names the list mapping uses. */
internal fun AchievementItem(
    title: String,
    description: String?,
    media: Media?,
    imageHash: String,
    secret: Boolean,
    hasEarned: Boolean,
    earnedAtLocal: LocalDateTime?,
    gymName: String,
): si.AchievementItem = si.AchievementItem(
    title = title,
    description = description,
    image = media,
    id = imageHash,
    isSecret = secret,
    hasEarned = hasEarned,
    earnedDate = earnedAtLocal,
    gymName = gymName,
)
