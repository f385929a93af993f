/*
 * Parcelable navigation key holding an optional default goal, null unless given.
 */
package app.screen2

import kotlinx.parcelize.Parcelize
import transitions.ZoneEnterExitTransitionsAlt

@Parcelize
data class SetGoalScreenKey(
    val defaultGoal: Int? = null
) : ZoneEnterExitTransitionsAlt()
