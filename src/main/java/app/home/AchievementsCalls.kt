package app.home

import app.domain.AchievementsRepository
import kotlinx.coroutines.flow.first
import si.AchievementItem

/** The achievements, reloaded from the backend when [refresh] is set, as list items. */
suspend fun AchievementsRepository.getAchievements(refresh: Boolean): List<AchievementItem> =
    refreshAchievements(refresh).first().toAchievementItems()
