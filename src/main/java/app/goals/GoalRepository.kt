package app.goals

/** The weekly goal, [weeklygoal.factory.GoalService], under the name this package uses. */
typealias GoalRepository = weeklygoal.factory.GoalService
