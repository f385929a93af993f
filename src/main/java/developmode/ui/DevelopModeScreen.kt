/*
 * Shows the develop mode screen by collecting the SensorSource flows as Compose state. It passes
 * them to showDevelopModeScreen together with callbacks into the view model, the launcher and the
 * hosting activity. Nothing is drawn while chartState is still null.
 */
package developmode.ui

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import kotlinx.collections.immutable.persistentListOf
import navigation.keys.DevelopModeScreenKey
import navigation.screens.Screen as AppScreen
import weltatec.WeltatecLauncher
import app.ui.android.findActivity

class DevelopModeScreen(
    private val viewModel: SensorSource,
    private val weltatecLauncher: WeltatecLauncher
) : AppScreen<DevelopModeScreenKey>() {

    @Composable
    override fun Content(key: DevelopModeScreenKey) {
        // Until the first emission this default means a disconnected sensor and a history size of
        // 1500.
        val developModeState by viewModel.developModeState.collectAsState(initial = DevelopModeState())
        val chartState by viewModel.chartState.collectAsState(null)
        // These are kept as State objects rather than delegated, so the property references below
        // pass getters and each read happens inside the callee.
        val realSensorData = viewModel.sensorReadings.collectAsState(persistentListOf())
        val sensorSeriesCollection = viewModel.sensorSeries.collectAsState(persistentListOf())
        // The activity is needed both for launching the library and for the back dispatcher used
        // below.
        val activity = LocalContext.current.findActivity() as ComponentActivity

        chartState?.let {
            showDevelopModeScreen(
                developModeState = developModeState,
                chartState = it,
                sensorReadings = realSensorData::value,
                sensorSeries  = sensorSeriesCollection::value,
                onSwitchDevelopMode = viewModel::switchDevelopMode,
                onLaunchLibrary = { weltatecLauncher.launch(activity) },
                onSetLogsHistorySize = viewModel::setLogsHistorySize,
                onBack = activity.onBackPressedDispatcher::onBackPressed
            )
        }
    }

    companion object
}
