package achievements

/** The details screen key of an achievement. */
fun AchievementDetailsScreenKey(achievementId: String) = achievements2.AchievementDetailsScreenKey(achievementId)
