/*
 * Builds a developer screen in Compose. It shows a top bar, a Stop button, a row holding a
 * start/stop button and a history-size slider, and a status line. Below them, a horizontal pager
 * has one page per entry of SensorKind.getAll(): a scrolling list of readings, one chart with
 * every line data set, or one chart per data set. Charts are MPAndroidChart GappedLineChart views
 * embedded through AndroidView. Each public show function only forwards its arguments to a private
 * render function. Fixed sample readings and line series are exposed through two getters.
 */
package developmode.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import app.chart.styleDataSet
import app.common.ChartState
import app.components.ImpactWrapButton
import app.error3.commonDescription
import app.math.Vector3
import sensor.SenseiReading
import theme.AppColors as ThemeColors
import topbar.TopBar

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import si.garratia.impactwrap.common.view.gappedchart.GappedLineChart

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Twelve fixed readings, returned unchanged by getSensorColors; from the second entry on, each
 * Vector3 repeats its position number in every component.
 */
private val sensorColors = persistentListOf(
    SenseiReading(Vector3(1.0, 0.0, 1.0)),
    SenseiReading(Vector3(2.0, 2.0, 2.0)),
    SenseiReading(Vector3(3.0, 3.0, 3.0)),
    SenseiReading(Vector3(4.0, 4.0, 4.0)),
    SenseiReading(Vector3(5.0, 5.0, 5.0)),
    SenseiReading(Vector3(6.0, 6.0, 6.0)),
    SenseiReading(Vector3(7.0, 7.0, 7.0)),
    SenseiReading(Vector3(8.0, 8.0, 8.0)),
    SenseiReading(Vector3(9.0, 9.0, 9.0)),
    SenseiReading(Vector3(10.0, 10.0, 10.0)),
    SenseiReading(Vector3(11.0, 11.0, 11.0)),
    SenseiReading(Vector3(12.0, 12.0, 12.0))
)
/**
 * Three sample series of 11 points at x 0 to 10: one rises from 0 to 1000 in steps of 100, one
 * stays flat at 500, and one falls from 1000 to 0, so all three meet at (5, 500); labels are
 * empty.
 */
private val sensorSeries = persistentListOf(
    LineDataSet(listOf(
        Entry(0f, 0f),
        Entry(1f, 100f),
        Entry(2f, 200f),
        Entry(3f, 300f),
        Entry(4f, 400f),
        Entry(5f, 500f),
        Entry(6f, 600f),
        Entry(7f, 700f),
        Entry(8f, 800f),
        Entry(9f, 900f),
        Entry(10f, 1000f)
    ), ""),
    LineDataSet(listOf(
        Entry(0f, 500f),
        Entry(1f, 500f),
        Entry(2f, 500f),
        Entry(3f, 500f),
        Entry(4f, 500f),
        Entry(5f, 500f),
        Entry(6f, 500f),
        Entry(7f, 500f),
        Entry(8f, 500f),
        Entry(9f, 500f),
        Entry(10f, 500f)
    ), ""),
    LineDataSet(listOf(
        Entry(0f, 1000f),
        Entry(1f, 900f),
        Entry(2f, 800f),
        Entry(3f, 700f),
        Entry(4f, 600f),
        Entry(5f, 500f),
        Entry(6f, 400f),
        Entry(7f, 300f),
        Entry(8f, 200f),
        Entry(9f, 100f),
        Entry(10f, 0f)
    ), "")
)

/**
 * Each call returns the same list holding the same LineDataSet objects, and the chart code
 * restyles and recolors those objects in place.
 */
fun getSensorSeries() = sensorSeries
fun getSensorColors() = sensorColors

/**
 * The Stop button calls onStop without checking the sensor, unlike the start button, which is
 * disabled while no sensor is connected.
 */
@Composable
private fun renderDevelopModeContent(
    state: DevelopModeState,
    chartState: ChartState<Boolean>,
    readings: () -> List<SenseiReading>,
    onPage: () -> ImmutableList<LineDataSet>,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onSlider: (Int) -> Unit,
    onBack: () -> Unit,
) {
    Column(modifier = Modifier.padding(16.dp)) {
        TopBar(onBack)
        ImpactWrapButton(
            onClick = onStop,
            modifier = Modifier.padding(bottom = 4.dp)
        ) {
            Text("Stop")
        }
        renderUserInputFields(state, chartState, onStart, onSlider)
        // The disconnected check comes first, so a chart error is shown only while the sensor is
        // connected.
        if (!state.sensorConnected) {
            Text(stringResource(R.string.develop_mode_sensor_not_connected), color = ThemeColors.textDark, style = MaterialTheme.typography.body2, modifier = Modifier.padding(top = 8.dp, bottom = 8.dp))
        } else if (chartState is ChartState.ChartStateError) {
            Text(chartState.error.commonDescription().description, color = ThemeColors.textDark, style = MaterialTheme.typography.body2, modifier = Modifier.padding(top = 8.dp, bottom = 8.dp))
        }
        val pages = SensorKind.getAll()
        // The page count is read through a lambda over pages, which is rebuilt from
        // SensorKind.getAll() on each recomposition.
        HorizontalPager(state = rememberPagerState(pageCount = { pages.size }), modifier = Modifier.padding(top = 16.dp)) { page ->
            when (pages[page]) {
                SensorKind.SensorKindSecond -> showSensorReadingList(readings)
                SensorKind.SensorKindThird -> showThreeChartsPage(onPage)
                // onPage is called while this page composes, whereas the three-chart page receives
                // the lambda and calls it itself; any SensorKind not matched here renders an empty
                // page.
                SensorKind.SensorKindFirst -> showSensorReadingsChart(series = onPage())
                else -> {}
            }
        }
    }
}

@Composable
private fun renderSensorReadingItem(item: SenseiReading) {
    // Each row prints bigSensorData through its toString, with 16 dp above it to separate
    // consecutive rows.
    Row(modifier = Modifier.wrapContentHeight().fillMaxWidth().padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(item.bigSensorData.toString(), style = MaterialTheme.typography.caption)
    }
}

@Composable
private fun renderSensorReadingList(readings: () -> List<SenseiReading>) {
    Box(Modifier.fillMaxHeight()) {
        // The test tag lets UI tests find the list.
        LazyColumn(modifier = Modifier.testTag("logsList")) {
            // The readings are fetched inside the lazy list's content block; an empty result shows
            // no rows.
            val r = readings()
            items(r) { item ->
                showSensorReadingItem(item)
            }
        }
    }
}

/**
 * The ColumnScope receiver is needed for weight(1f), so charts placed in one column split its
 * height equally. The factory creates and configures the view once, and update then reapplies the
 * data when series or selected change.
 */
@Composable
private fun ColumnScope.renderSensorReadingsChart(
    series: ImmutableList<LineDataSet>,
    selected: Int? = null,
) {
    Box(Modifier.weight(1f).fillMaxHeight()) {
        AndroidView(
            factory = { context ->
                GappedLineChart(context).apply {
                    legend.setEnabled(false)
                    setTouchEnabled(false)
                    axisRight.setEnabled(false)
                    description = null
                    // The y range is fixed at -4096 to 4096 rather than fitted to the data, so the
                    // sample series, which stay between 0 and 1000, fill only part of the upper
                    // half.
                    axisLeft.setAxisMaximum(4096f)
                    axisLeft.setAxisMinimum(-4096f)
                    xAxis.setDrawLabels(false)
                    xAxis.setDrawAxisLine(false)
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { chart ->
                if ((series.firstOrNull()?.getEntryCount() ?: 0) > 0) {
                    // An empty list draws nothing, and nothing is drawn until the first data set
                    // reports a count above zero.
                    series.forEachIndexed { index, dataSet ->
                        dataSet.styleDataSet(chart.context)
                        // A selected chart keeps its own color, otherwise each data set takes its position's color.
                        dataSet.setColor(com.github.mikephil.charting.utils.ColorTemplate.COLORFUL_COLORS[selected ?: index])
                    }
                    // Every data set goes into one LineData; invalidate forces the view to redraw
                    // with it.
                    chart.data = LineData(series)
                    chart.invalidate()
                }
            }
        )
    }
}

/**
 * The row weight makes this column share width with the start button, and the slider's own weight
 * gives it the height left under the label.
 */
@Composable
private fun RowScope.renderSliderWithValue(value: Int, onValueChange: (Int) -> Unit) {
    Column(Modifier.weight(1f).padding(start = 8.dp)) {
        // Integer division by 50 turns the slider value into the label number: 500 shows 10, 750
        // shows 15, 15000 shows 300.
        Text(stringResource(R.string.develop_mode_history_size, value / 50), modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = MaterialTheme.typography.body2)
        // With 289 steps between the ends, the slider has 291 positions spaced (15000 - 500) / 290
        // = 50 apart. toInt truncates the float it reports.
        Slider(
            value = value.toFloat(),
            onValueChange = { onValueChange(it.toInt()) },
            modifier = Modifier.weight(1f).testTag("historySizeSlider"),
            valueRange = 500f..15000f,
            steps = 289,
            colors = SliderDefaults.colors(
                activeTickColor = MaterialTheme.colors.primary,
                inactiveTickColor = Color.Transparent
            )
        )
    }
}

/**
 * The page shows one chart per data set, evenly spaced vertically.
 */
@Composable
private fun renderThreeChartsPage(series: () -> ImmutableList<LineDataSet>) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.SpaceEvenly
    ) {
        // Wrapping each set alone and passing its index as selected gives the first set the first
        // template color, the second set the second color, and so on, just as they would get on
        // the combined chart.
        series().forEachIndexed { index, dataSet ->
            renderSensorReadingsChart(series = persistentListOf(dataSet), selected = index)
        }
    }
}

/**
 * A 48 dp row in which the start button and the slider each take weight 1.
 */
@Composable
private fun renderUserInputFields(state: DevelopModeState, chartState: ChartState<Boolean>, onStart: () -> Unit, onSlider: (Int) -> Unit) {
    Row(horizontalArrangement = Arrangement.SpaceEvenly, modifier = Modifier.fillMaxWidth().height(48.dp)) {
        ImpactWrapButton(
            onClick = onStart,
            modifier = Modifier.weight(1f).testTag("startStopButton"),
            enabled = state.sensorConnected
        ) {
            // The same button both starts and stops. Its label shows the stop text only when
            // chartState.data is exactly true, so false or null shows the start text, while the
            // click always calls onStart.
            Text(stringResource(if (chartState.data == true) R.string.develop_mode_stop else R.string.develop_mode_start))
        }
        renderSliderWithValue(value = state.logsHistorySize, onValueChange = onSlider)
    }
}

/**
 * Public entry point for the whole screen; it forwards every argument unchanged in the same order.
 */
@Composable
fun showDevelopModeContent(
    state: DevelopModeState,
    chartState: ChartState<Boolean>,
    readings: () -> List<SenseiReading>,
    onPage: () -> ImmutableList<LineDataSet>,
    onStart: () -> Unit,
    onStop: () -> Unit,
    onSlider: (Int) -> Unit,
    onBack: () -> Unit,
) {
    renderDevelopModeContent(state, chartState, readings, onPage, onStart, onStop, onSlider, onBack)
}

@Composable
fun showSensorReadingItem(item: SenseiReading) {
    renderSensorReadingItem(item)
}

@Composable
fun showSensorReadingList(readings: () -> List<SenseiReading>) {
    renderSensorReadingList(readings)
}

/**
 * Needs a ColumnScope caller because the chart claims weight in that column.
 */
@Composable
fun ColumnScope.showSensorReadingsChart(
    series: ImmutableList<LineDataSet>,
    selected: Int? = null,
) {
    renderSensorReadingsChart(series, selected)
}

/**
 * Needs a RowScope caller because the slider column takes weight in that row.
 */
@Composable
fun RowScope.showSliderWithValue(value: Int, onValueChange: (Int) -> Unit) {
    renderSliderWithValue(value, onValueChange)
}

/**
 * series is called during composition, so a list of three data sets gives three stacked charts.
 */
@Composable
fun showThreeChartsPage(series: () -> ImmutableList<LineDataSet>) {
    renderThreeChartsPage(series)
}

@Composable
fun showUserInputFields(state: DevelopModeState, chartState: ChartState<Boolean>, onStart: () -> Unit, onSlider: (Int) -> Unit) {
    renderUserInputFields(state, chartState, onStart, onSlider)
}
