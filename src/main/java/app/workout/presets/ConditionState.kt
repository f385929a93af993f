/*
 * Holds one condition label and whether it is drawn bordered.
 */
package app.workout.presets

data class ConditionState(
    val bordered: Boolean,
    val value: String
)
