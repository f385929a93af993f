/*
 * Reads and writes the user's weekly goal.
 */
package weeklygoal.factory

/** The user's weekly workout goal (workouts per week). */
interface GoalService {
    /** The goal set for the current week. */
    suspend fun getWeeklyGoal(): Int

    /** Sets the goal, and the home feed shows it. */
    suspend fun setWeeklyGoal(goal: Int)

    /**
     * Default alias, so implementers override only setWeeklyGoal.
     */
    suspend fun setGoal(goal: Int) = setWeeklyGoal(goal)
}
