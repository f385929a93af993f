package weeklygoal

/** The weekly goal and its progress, under the name the history details use. */
typealias WeeklyGoalRepository = weeklygoal.factory.WeeklyGoalService
