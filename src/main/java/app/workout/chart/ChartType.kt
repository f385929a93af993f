/*
 * Names which details chart is meant: heart rate or score.
 */
package app.workout.chart

/** The charts of a workout's details: heart rate over time, and the ImpactWrap score over time. */
enum class ChartType {
    HR,
    IW_SCORE,
}
