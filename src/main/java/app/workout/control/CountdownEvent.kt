/*
 * Immutable pair of a time value and the text shown with it.
 */
package app.workout.control

internal data class CountdownEvent(
    val time: Long,
    val text: String
)
