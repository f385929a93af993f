package app.chart

import android.content.Context
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.DrawableIds
import com.github.mikephil.charting.charts.c_2
import com.github.mikephil.charting.data.LineDataSet
import va.g_2

/**
 * Hides both y axes, legend, description and no-data text, and allows horizontal scaling only, so
 * gestures change the visible x range alone.
 */
fun c_2.styleChart() {
    val yAxis = getAxisLeft()
    yAxis.J(false)
    yAxis.K(false)
    yAxis.L(false)
    getAxisRight().g(false)

    val xAxis = getXAxis()
    xAxis.K(false)
    xAxis.L(false)
    xAxis.J(false)
    xAxis.Q(true)
    xAxis.F()
    xAxis.G()

    setDrawBorders(false)
    setDrawGridBackground(false)
    setDrawMarkers(false)

    setPinchZoom(true)
    setDoubleTapToZoomEnabled(true)
    setTouchEnabled(true)

    setScaleXEnabled(true)
    setScaleYEnabled(false)

    // Zero offset lets the plot fill the whole view.
    setMinOffset(0f)

    setDescription(null)

    setNoDataText(null)
    val legend = getLegend()
    legend.g(false)
}

fun LineDataSet.styleDataSet(context: Context) {
    // Lines are 2 wide.
    o0(2f)

    d0(false)
    p0(false)
    m0(false)
    e0(false)
    setFillDrawable(ContextCompat.getDrawable(context, DrawableIds.chartFill))
}

/**
 * Indicator lines are 1 wide, drawn with the chart line color.
 */
fun g_2.styleIndicator(context: Context) {
    r(1f)
    i(12f, 8f, 0f)
    q(ContextCompat.getColor(context, ColorIds.chartLine))
}

fun LineDataSet.setupBezierDataSet(context: Context) {
    setMode(LineDataSet.Mode.HORIZONTAL_BEZIER)
    // Styling runs after the mode is set, so styleDataSet settings apply to the bezier line as
    // well.
    styleDataSet(context)
}
