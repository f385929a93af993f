/*
 * Formatted timer text, plus a flag that switches it to the highlight color.
 */
package app.workout.progress2

data class TimerState(
    val displayedTime: String,
    val red: Boolean
)
