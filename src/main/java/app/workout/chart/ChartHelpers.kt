/*
 * Binds workout series onto a ChartCardBinding's line chart. bindScore only forwards to
 * bindSeries, passing its line data sets as the chart data and its gap limit lines as the
 * indicator lines. bindSeries styles everything, fixes both axes, sets data, gaps and gradient,
 * fills the time labels and redraws. scale is a separate normalising helper that the binding
 * methods do not call.
 */
package app.workout.chart

import android.content.Context
import app.binding.ChartCardBinding
import app.binding.chartTimeEnd
import app.binding.chartTimeStart
import app.chart.styleChart
import app.chart.styleDataSet
import app.chart.styleIndicator
import app.util.formatClock
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

/** Puts a finished workout's series (score per round, heart rate) on a chart card. */
object ChartHelpers {

    /**
     * The impact score: one line per round over the workout's seconds, the gaps between rounds
     * ([gapsLimitLines]) marked, the y axis from [secondaryTitle] to [tertiaryValue] (the best
     * score).
     */
    fun bindScore(
        binding: ChartCardBinding,
        workoutDurationInSeconds: Int,
        gapsLimitLines: List<LimitLine>,
        secondaryTitle: Int,
        tertiaryValue: Int,
        primaryTitle: Float,
        primaryValue: Float,
        scoreDataPoints: List<LineDataSet>,
        context: Context,
    ) {
        // The argument order differs between the two signatures: scoreDataPoints here becomes
        // bindSeries' dataEntries, and gapsLimitLines becomes its scoreDataPoints.
        bindSeries(
            binding,
            workoutDurationInSeconds,
            scoreDataPoints,
            secondaryTitle,
            tertiaryValue,
            primaryTitle,
            primaryValue,
            gapsLimitLines,
            context,
        )
    }

    /**
     * Draws [dataEntries] over 0 to [workoutDurationInSeconds], with the y axis from
     * [secondaryTitle] to [tertiaryValue] (from the data when null), the lines in [scoreDataPoints]
     * and the gradient [primaryTitle] dp below the top and [primaryValue] dp above the bottom; the
     * labels under the chart show the start and the length of the workout.
     */
    fun bindSeries(
        binding: ChartCardBinding,
        workoutDurationInSeconds: Int,
        dataEntries: List<LineDataSet>,
        secondaryTitle: Int?,
        tertiaryValue: Int?,
        primaryTitle: Float,
        primaryValue: Float,
        scoreDataPoints: List<LimitLine>?,
        context: Context,
    ) {
        val chart = binding.chart
        chart.styleChart()
        dataEntries.forEach { it.styleDataSet(context) }
        // A null scoreDataPoints means no indicators: nothing is styled here and gapsData below is
        // set to null.
        scoreDataPoints?.forEach { it.styleIndicator(context) }

        // The x axis spans exactly the workout's seconds, e.g. 0 to 1800 for a 30-minute workout,
        // so entries past the end fall outside the drawn range.
        chart.getXAxis().setAxisMinimum(0f)
        chart.getXAxis().setAxisMaximum(workoutDurationInSeconds.toFloat())
        val yAxis = chart.getAxisLeft()
        // A null bound is reset to automatic rather than left alone, so a bound set by an earlier
        // bind on the same chart does not linger and the axis follows the data on that side.
        if (secondaryTitle != null) yAxis.setAxisMinimum(secondaryTitle.toFloat()) else yAxis.resetAxisMinimum()
        if (tertiaryValue != null) yAxis.setAxisMaximum(tertiaryValue.toFloat()) else yAxis.resetAxisMaximum()

        // All data sets go into one LineData, so each round is its own line on the same axes.
        chart.setData(LineData(dataEntries))
        chart.gapsData = scoreDataPoints
        chart.setGradient(topPadding = primaryTitle, bottomPadding = primaryValue)

        // Both labels use the same clock format; the start is always zero and the end is the full
        // duration.
        binding.chartTimeStart.text = 0.formatClock(context, false)
        binding.chartTimeEnd.text = workoutDurationInSeconds.formatClock(context, false)
        // invalidate redraws with the new data, axes and labels; the chart shows them only after
        // this redraw.
        chart.invalidate()
    }

    /** Where [value] lies between [min] and [max], from 0 at [min] to 1 at [max]. */
    fun scale(min: Float, max: Float, value: Float): Float {
        // Equal bounds return 0 instead of dividing by zero. Results are not clamped: with min 100
        // and max 200, 150 gives 0.5, 250 gives 1.5 and 50 gives -0.5.
        return if (max == min) 0f else (value - min) / (max - min)
    }
}
