/*
 * Lays out the develop-mode screen as a column: a button that calls onLaunchLibrary, then the
 * shared develop-mode content with the remaining callbacks passed through, onSwitchDevelopMode in
 * two argument slots. The chart series arrive as the app's ChartSeries and are turned into chart
 * library LineDataSets inside a lambda. The conversion therefore runs each time the content calls
 * that lambda, and it always reflects the latest sensorSeries.
 */
package developmode.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.common.ChartState
import app.components.ImpactWrapButton
import chart.ChartSeries
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import kotlinx.collections.immutable.toImmutableList
import sensor.SenseiReading

/**
 * The develop-mode screen: a button that opens the component library above the sensor content
 * (see [showDevelopModeContent]), whose start and stop buttons both switch measuring.
 */
@Composable
fun showDevelopModeScreen(
    developModeState: DevelopModeState,
    chartState: ChartState<Boolean>,
    sensorReadings: () -> List<SenseiReading>,
    sensorSeries: () -> List<ChartSeries>,
    onSwitchDevelopMode: () -> Unit,
    onLaunchLibrary: () -> Unit,
    onSetLogsHistorySize: (Int) -> Unit,
    onBack: () -> Unit,
) {
    Column {
        ImpactWrapButton(onClick = onLaunchLibrary, modifier = Modifier.padding(horizontal = 16.dp)) {
            Text("Compose Components")
        }
        showDevelopModeContent(
            developModeState,
            chartState,
            sensorReadings,
            { sensorSeries().map { it.toLineDataSet() }.toImmutableList() },
            onSwitchDevelopMode,
            onSwitchDevelopMode,
            onSetLogsHistorySize,
            onBack,
        )
    }
}

/**
 * Each point's x and y become one Entry, kept in the same order, and the series label becomes the
 * data set's label.
 */
private fun ChartSeries.toLineDataSet() = LineDataSet(points.map { Entry(it.x, it.y) }, label)
