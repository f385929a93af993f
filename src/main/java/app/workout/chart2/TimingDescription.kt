/*
 * Holds the three display strings for a workout's rounds, time and pause.
 */
package app.workout.chart2

data class TimingDescription(
    val rounds: String,
    val time: String,
    val pause: String,
)
