/*
 * Immutable holder for a goal's min, max and current values, with previousCurrent defaulting to
 * zero.
 */
package app.goal

data class GoalValues(
    val min: Int,
    val max: Int,
    val current: Int,
    val previousCurrent: Int = 0
)
