package goal.success

/** The goal-set celebration screen, [GoalSetSuccessScreen2], under the name its module uses. */
typealias AchievementDetailsContent = GoalSetSuccessScreen2
