/*
 * Draws the statistics chart into a DrawLogCanvas and checks the polyline's coordinates, its
 * stroke and gradient, and how a double tap zooms it. boundCard runs the pipeline in a fixed
 * order: build the series, style the chart and each data set, set the data and bind the date
 * labels. It then measures and lays out at an exact size, so pixel coordinates are predictable.
 * Each test draws only after layout, and the gradient test also attaches the view to an activity
 * and runs the main looper first.
 */
package app.chart

import android.app.Activity
import android.content.Context
import android.graphics.LinearGradient
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.binding.ChartCardBinding
import app.chart2.dataSets
import app.util.formatRelativeDate
import app.workout.chart.ChartDataBuilder
import com.github.mikephil.charting.data.LineData
import java.time.LocalDate
import java.time.LocalDateTime
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import si.garratia.impactwrap.workout.data.model.WorkoutHistoryStatisticsPoint

/**
 * The statistics chart of the chart card: a history series built by ChartDataBuilder, styled and
 * bound by the app.chart helpers, drawn by the chart card's GappedLineChart.
 */
@RunWith(RobolectricTestRunner::class)
class StatisticsChartTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * The day serves as both timestamp and day of month; every other measurement is zero or null,
     * since only the score is charted.
     */
    private fun point(day: Int, score: Int) = WorkoutHistoryStatisticsPoint(
        ts = day.toLong(),
        date = LocalDateTime.of(2024, 3, day, 10, 0),
        score = score,
        impacts = null,
        avgForce = 0.0,
        duration = 0.0,
        caloriesBurned = 0,
        avgHeartRate = 0.0,
    )

    /** Inflates the chart card, fills its chart with the scores of [scores] (day 1, 2, ...) and lays it out. */
    private fun boundCard(scores: List<Int>, width: Int = 400, height: Int = 200): ChartCardBinding {
        val card = ChartCardBinding.inflate(LayoutInflater.from(context))
        // The selector makes each point's score its y value, so scores [0, 50] become y values 0
        // and 50 at indices 0 and 1.
        val series = ChartDataBuilder().chartSeriesOf(scores.mapIndexed { i, s -> point(i + 1, s) }) { it.score.toFloat() }
        card.chart.styleChart()
        series.dataSets.forEach { it.styleDataSet(context) }
        card.chart.data = LineData(series.dataSets)
        card.chart.bindDateAxis(series.dataSets.first(), card.firstLabel, card.secondLabel)
        // EXACTLY specs force the requested size whatever the layout declares, so by default the
        // data scales to exactly 400 by 200.
        card.chart.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY),
        )
        card.chart.layout(0, 0, width, height)
        return card
    }

    @Test
    fun aHistorySeriesIsDrawnAsOnePolylineScaledToTheAxes() {
        val card = boundCard(listOf(0, 50, 100, 50, 0))

        val canvas = DrawLogCanvas(400, 200)
        card.chart.draw(canvas)

        // Axes, grid and labels are styled away, so the only lines are the data set's: x by index
        // over the full width (no offsets), y from 0 (bottom, bindDateAxis) to the maximum 100 (top).
        val line = canvas.lines.single()
        // drawLines takes one pair of points per segment, so each inner point appears twice. x is
        // index × 100 across the 400 px width, and y is 200 − score × 2; for example, score 50 at
        // index 1 gives (100, 100).
        assertArrayEquals(
            floatArrayOf(0f, 200f, 100f, 100f, 100f, 100f, 200f, 0f, 200f, 0f, 300f, 100f, 300f, 100f, 400f, 200f),
            line.points,
            0.01f,
        )
        // The expected stroke is 2 dp converted with the display density.
        assertEquals(2f * context.resources.displayMetrics.density, line.strokeWidth, 0.01f)
    }

    @Test
    fun theGradientOfTheGappedChartColorsTheLine() {
        val card = boundCard(listOf(10, 20, 30))
        // The gradient is made once the chart is attached and laid out (it is posted).
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        activity.setContentView(card.root)

        // After setContentView the chart is attached and laid out; setGradient's posted work only
        // runs once the main looper is idled.
        card.chart.setGradient()
        shadowOf(Looper.getMainLooper()).idle()
        val canvas = DrawLogCanvas(400, 200)
        card.chart.draw(canvas)

        assertTrue(canvas.lines.single().shader is LinearGradient)
    }

    @Test
    fun aDoubleTapZoomsInAndTheDateLabelsFollowTheVisibleRange() {
        // Ten days, 1 to 10 March.
        val card = boundCard(List(10) { it * 10 })
        val chart = card.chart

        // A double tap in the middle zooms in by 1.5 around it: the visible share of the range is
        // 0.167..0.833, i.e. entries 1.5..7.5 of 0..9, so the labels show days 2 and 8.
        val t = SystemClock.uptimeMillis()
        // Every event hits (200, 100), the centre of the 400×200 chart, and all of them share t as
        // their down time.
        fun tap(time: Long, action: Int) {
            val event = MotionEvent.obtain(t, time, action, 200f, 100f, 0)
            chart.dispatchTouchEvent(event)
            event.recycle()
        }
        tap(t, MotionEvent.ACTION_DOWN)
        tap(t + 50, MotionEvent.ACTION_UP)
        // The second tap starts 150 ms after the first, close enough for the chart to treat the
        // pair as a double tap.
        tap(t + 150, MotionEvent.ACTION_DOWN)
        tap(t + 200, MotionEvent.ACTION_UP)

        assertEquals(1.5f, chart.scaleX, 0.001f)
        assertEquals(LocalDate.of(2024, 3, 2).formatRelativeDate(context), card.firstLabel.text.toString())
        assertEquals(LocalDate.of(2024, 3, 8).formatRelativeDate(context), card.secondLabel.text.toString())

        // The drawn line is zoomed too: day 1 (x 0) now lies left of the view.
        val canvas = DrawLogCanvas(400, 200)
        chart.draw(canvas)
        // Scaling by 1.5 around x 200 sends x 0 to 200 − 200 × 1.5 = −100.
        assertTrue(canvas.lines.single().points[0] < 0f)
    }
}
