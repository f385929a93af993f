/*
 * Maps achievements to AchievementItem rows, one per achievement, in input order.
 */
package app.home

import si.AchievementItem
import si.garratia.impactwrap.achievements.module.Achievement

fun List<Achievement>.toAchievementItems(): ArrayList<AchievementItem> {
    val items = ArrayList<AchievementItem>()
    this.forEach {
        // The id becomes imageHash and only the first media entry is kept; an empty media list
        // gives null media.
        items.add(AchievementItem(
            title= it.data.title,
            description = it.data.description,
            media = it.data.media.firstOrNull(),
            imageHash = it.id,
            secret = it.data.isSecret,
            hasEarned = it.hasEarned,
            earnedAtLocal = it.earnedAtLocal,
            gymName = it.gymName
        ))
    }
    return items
}
