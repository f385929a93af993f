package share.achievements

import si.garratia.impactwrap.achievements.module.Achievement

/** The achievement shown on the details screen. */
class AchievementPreviewItem(val achievement: Achievement)
