/*
 * Pairs optional weekly goal values with a flag for inviting the user.
 */
package app.history

import app.goal.GoalValues

data class HistoryProgressState(
    val goalState: GoalValues? = null,
    val shouldInviteUser: Boolean = false
)
