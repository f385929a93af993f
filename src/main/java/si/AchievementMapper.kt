/*
 * Turns an AchievementItem into an Achievement, or overlays it onto an existing one.
 * AchievementMapper exposes the same extension as a plain two-argument function.
 */
package si

import si.garratia.impactwrap.achievements.module.Achievement
import si.garratia.impactwrap.achievements.module.AchievementData

/**
 * Builds a new achievement from this item when none exists yet, otherwise refreshes
 * the given achievement if it has the same id and returns it unchanged if not.
 */
fun AchievementItem.mergeItem(
    achievement: Achievement?
): Achievement {
    return if (achievement == null) {
        // A fresh achievement starts with wasNotified equal to hasEarned, so an item that is
        // already earned is marked as notified. It has no progress rate, an earned count of 1, and
        // empty type and gymId.
        Achievement(
            id = this.id,
            hasEarned = this.hasEarned,
            gymName = this.gymName,
            wasNotified = this.hasEarned,
            earnedAtLocal = this.earnedDate,
            progressRate = null,
            data = AchievementData(
                availableToFranchises = false,
                type = "",
                badge = this.image?.let { listOf(it) }.orEmpty(),
                description = this.description.orEmpty(),
                earnedCount = 1,
                isEnabled = true,
                isSecret = this.isSecret,
                name = this.title
            ),
            gymId = ""
        )
    } else if (this.id != achievement.id) achievement
    else {
        // Only the item's fields are overlaid; gymId, wasNotified and the data's type,
        // earnedCount, isEnabled and availableToFranchises keep their existing values. When
        // earned, a present progress rate gets a fraction of 1, so 0.4 becomes 1.0; a null rate
        // stays null.
        achievement.copy(
            hasEarned = this.hasEarned,
            gymName = this.gymName,
            earnedAtLocal = this.earnedDate,
            id = this.id,
            data = achievement.data.copy(
                badge = this.image?.let { listOf(it) }.orEmpty(),
                description = this.description.orEmpty(),
                name = this.title,
                isSecret = this.isSecret,
            ),
            progressRate = if (this.hasEarned) achievement.progressRate?.copy(fraction = 1f) else achievement.progressRate
        )
    }
}

/** [mergeItem] called as a mapper function. */
object AchievementMapper {
    fun mergeItem(item: AchievementItem, achievement: Achievement?): Achievement = item.mergeItem(achievement)
}
