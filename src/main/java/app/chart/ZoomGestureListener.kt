/*
 * Turns MPAndroidChart gesture callbacks into the chart's visible span, given as positions along
 * the data. Scale, translate and gesture-end events each call updateRange. updateRange turns the
 * visible x bounds into fractions of the minX to maxX span captured at construction. notifyRange
 * then multiplies those fractions by entryCount before calling the callback.
 */
package app.chart

import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.listener.ChartTouchListener
import com.github.mikephil.charting.listener.OnChartGestureListener
import android.view.MotionEvent

/**
 * Listener for changes to the visible range of a chart caused by pinch-zoom gestures or
 * translation. Listeners should respond to changes to the selected date range.
 */
class ZoomGestureListener(
    private val chart: LineChart,
    private val entryCount: Long,
    private val minX: Float,
    private val maxX: Float,
    private val listener: (Float, Float) -> Unit,
) : OnChartGestureListener {
    override fun onChartGestureStart(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
        // Not required
    }

    override fun onChartGestureEnd(me: MotionEvent, lastPerformedGesture: ChartTouchListener.ChartGesture) {
        updateRange()
    }

    override fun onChartLongPressed(me: MotionEvent) {
        // Not required
    }

    override fun onChartDoubleTapped(me: MotionEvent) {
        // Not required
    }

    override fun onChartSingleTapped(me: MotionEvent) {
        // Not required
    }

    override fun onChartFling(me1: MotionEvent, me2: MotionEvent, velocityX: Float, velocityY: Float) {
        // Not required
    }

    override fun onChartScale(me: MotionEvent, x: Float, y: Float) {
        updateRange()
    }

    override fun onChartTranslate(me: MotionEvent, x: Float, y: Float) {
        updateRange()
    }

    private fun notifyRange(min: Float, max: Float) {
        listener.invoke(min * entryCount, max * entryCount)
    }

    private fun updateRange() {
        val len = maxX - minX
        // When the view is pinned to an edge, the far bound comes from the zoom factor instead of
        // the visible x. At the left edge with scaleX 4 the fractions are 0 and 0.25, so with
        // entryCount 99 the callback gets 0 and 24.75. The edge checks use exact float equality.
        if (chart.lowestVisibleX == minX) {
            notifyRange((chart.lowestVisibleX - minX) / len, 1 / chart.scaleX)
        } else if (chart.highestVisibleX == maxX) {
            notifyRange(1 - (1 / chart.scaleX), (chart.highestVisibleX - minX) / len)
        } else {
            notifyRange((chart.lowestVisibleX - minX) / len, (chart.highestVisibleX - minX) / len)
        }
    }
}
