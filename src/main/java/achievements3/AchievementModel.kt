package achievements3

/** An achievement of the list, as the repository gives it. */
typealias AchievementModel = si.garratia.impactwrap.achievements.module.Achievement
