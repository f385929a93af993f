/*
 * Holds composable lambdas. The two showDevelopModeContent lambdas are fed fixed state: one
 * disconnected with an empty loading chart, one connected with sensor colours. The last two build
 * a three-chart page and a single readings chart from getSensorSeries().
 */
package developmode.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.common.ChartState
import kotlinx.collections.immutable.persistentListOf

/**
 * Composable lambdas for the develop mode screen: the button label and the preview contents.
 */
object DevelopModeScreenComposables {
    val lambda1: @Composable BoxScope.() -> Unit = {
        Text("Compose Components")
    }

    /**
     * Shows the disconnected state with a history size of 30, both list providers empty and every
     * callback a no-op.
     */
    val lambda2: @Composable () -> Unit = {
        showDevelopModeContent(
            DevelopModeState(
                false, 30
            ), ChartState.ChartStateLoading(false),
            { persistentListOf() },
            { persistentListOf() },
            {},
            {},
            {},
            {}
        )
    }

    /**
     * This is the same as lambda2 but connected, and the first list provider returns
     * getSensorColors().
     */
    val lambda3: @Composable () -> Unit = {
        showDevelopModeContent(
            DevelopModeState(
                true, 30
            ), ChartState.ChartStateLoading(true),
            { getSensorColors() },
            { persistentListOf() },
            {},
            {},
            {},
            {}
        )
    }

    /**
     * Here getSensorSeries is passed lazily as a lambda, whereas lambda5 calls it at once.
     */
    val lambda4: @Composable () -> Unit = {
        showThreeChartsPage(
            { getSensorSeries() }
        )
    }

    val lambda5: @Composable () -> Unit = {
        Column {
            showSensorReadingsChart(
                getSensorSeries()
            )
        }
    }
}
