/*
 * Extension functions that give MPAndroidChart line charts, data sets and limit lines a bare look
 * with no labels. setupBezierDataSet adds horizontal Bezier smoothing and then applies
 * styleDataSet, so both share the same width and fill setup.
 */
package app.chart

import android.content.Context
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.DrawableIds
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.components.LimitLine

fun LineChart.styleChart() {
    val yAxis = getAxisLeft()
    yAxis.setDrawAxisLine(false)
    yAxis.setDrawGridLines(false)
    yAxis.setDrawLabels(false)
    getAxisRight().setEnabled(false)

    val xAxis = getXAxis()
    xAxis.setDrawGridLines(false)
    xAxis.setDrawLabels(false)
    xAxis.setDrawAxisLine(false)
    xAxis.setAvoidFirstLastClipping(true)
    xAxis.resetAxisMaximum()
    xAxis.resetAxisMinimum()

    setDrawBorders(false)
    setDrawGridBackground(false)
    setDrawMarkers(false)

    setPinchZoom(true)
    setDoubleTapToZoomEnabled(true)
    setTouchEnabled(true)

    // Zoom works only horizontally: pinch and double tap stretch the x axis while the vertical
    // scale stays fixed.
    setScaleXEnabled(true)
    setScaleYEnabled(false)

    setMinOffset(0f)

    setDescription(null)

    setNoDataText(null)
    val legend = getLegend()
    legend.setEnabled(false)
}

fun LineDataSet.styleDataSet(context: Context) {
    setLineWidth(2f)

    setDrawHorizontalHighlightIndicator(false)
    setDrawCircles(false)
    setDrawFilled(false)
    setDrawVerticalHighlightIndicator(false)
    // The fill drawable is set while filling is off here, so it only shows if setDrawFilled(true)
    // is called later.
    setFillDrawable(ContextCompat.getDrawable(context, DrawableIds.chartFill))
}

fun LimitLine.styleIndicator(context: Context) {
    setLineWidth(1f)
    // Each dash is 12 units drawn followed by an 8 unit gap, starting at phase 0.
    enableDashedLine(12f, 8f, 0f)
    setLineColor(ContextCompat.getColor(context, ColorIds.chartLine))
}

fun LineDataSet.setupBezierDataSet(context: Context) {
    setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
    styleDataSet(context)
}
