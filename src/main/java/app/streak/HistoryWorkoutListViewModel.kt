/*
 * Implementers supply goalStreakFlow; streak forwards to it by default, calling it again on every
 * read.
 */
package app.streak

import kotlinx.coroutines.flow.Flow
import si.garratia.impactwrap.streak.GoalStreak

/** The streak details screen's view model: the user's weekly-goal streak, null until known. */
interface HistoryWorkoutListViewModel {
    fun goalStreakFlow(): Flow<GoalStreak?>

    val streak: Flow<GoalStreak?> get() = goalStreakFlow()
}
