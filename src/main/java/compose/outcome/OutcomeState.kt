/*
 * Turns a flow of chart states into Compose state, holding back ChartStateLoaded values briefly so
 * a fast load does not flash. collectAsOutcomeState remembers the filtered flow and collects it
 * with the lifecycle. withoutBlinking does the filtering with transformLatest, which cancels a
 * pending delay as soon as the next state arrives.
 */
package compose.outcome

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.ChartState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

/** How long a running state must last before the screen shows it. */
private const val RUNNING_STATE_DELAY_MILLIS = 100L

/**
 * Collects the states while the lifecycle is at least started. The value is null until the
 * first state comes. See [withoutBlinking] for which running states are shown.
 */
@Composable
fun <T> Flow<ChartState<T>>.collectAsOutcomeState(ignoreInterimProgress: Boolean = false): State<ChartState<T>?> {
    // Keyed on the flow and the flag so recomposition reuses the same filtered flow; a new flow
    // object would restart collection.
    val states = remember(this, ignoreInterimProgress) { withoutBlinking(ignoreInterimProgress) }
    return states.collectAsStateWithLifecycle(initialValue = null)
}

/**
 * A running state (ChartStateLoaded) goes out only when nothing newer comes within
 * [delayMillis], so a quick load does not blink a loader. Results and errors go out at once.
 * With [ignoreInterimProgress], running states that come after a result are left out, so the
 * result stays on screen while newer data loads.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Flow<ChartState<T>>.withoutBlinking(
    ignoreInterimProgress: Boolean,
    delayMillis: Long = RUNNING_STATE_DELAY_MILLIS
): Flow<ChartState<T>> = flow {
    // Kept per collection, so every collector starts without a result shown.
    var resultShown = false
    emitAll(
        transformLatest { state ->
            if (state is ChartState.ChartStateLoaded) {
                // With ignoreInterimProgress set, every ChartStateLoaded that arrives after a
                // ChartStateLoading has been emitted is dropped.
                if (!(ignoreInterimProgress && resultShown)) {
                    // transformLatest cancels this block when a newer state arrives, which drops
                    // the waiting state. With 100 ms, a ChartStateLoaded at 0 ms followed by
                    // another state at 40 ms emits only the second; one left alone past 100 ms is
                    // emitted.
                    delay(delayMillis)
                    emit(state)
                }
            } else {
                // Only ChartStateLoading sets the flag; any other state is emitted at once and
                // leaves the flag unchanged.
                if (state is ChartState.ChartStateLoading) {
                    resultShown = true
                }
                emit(state)
            }
        }
    )
}
