/*
 * Runs ChartState flows through withoutBlinking under runTest's virtual clock and compares the
 * full list of states let through. Each flow emits at fixed virtual times, with a delay of 100,
 * and ignoreInterimProgress is off in one test and on in the other. The delays take no real time
 * because runTest skips them by advancing its clock.
 */
package compose.outcome

import app.common.ChartState
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class OutcomeStateTest {
    @Test
    fun aRunningStateIsShownOnlyWhenItLastsLongerThanTheDelay() = runTest {
        // Emissions happen at virtual times 0, 50, 50 and 350 ms; the flow then completes, which
        // ends toList.
        val states = flow {
            emit(ChartState.ChartStateLoaded<Int>())
            delay(50)
            emit(ChartState.ChartStateLoading(1))
            emit(ChartState.ChartStateLoaded(1))
            delay(300)
            emit(ChartState.ChartStateLoading(2))
        }

        // The initial empty Loaded, emitted 50 ms before Loading(1), does not appear in the
        // expected output.
        val shown = states.withoutBlinking(ignoreInterimProgress = false, delayMillis = 100).toList()

        assertEquals(
            listOf(ChartState.ChartStateLoading(1), ChartState.ChartStateLoaded(1), ChartState.ChartStateLoading(2)),
            shown
        )
    }

    @Test
    fun ignoringInterimProgressLeavesOutRunningStatesAfterAResult() = runTest {
        // Emissions happen at virtual times 0, 300, 300 and 600 ms.
        val states = flow {
            emit(ChartState.ChartStateLoaded<Int>())
            delay(300)
            emit(ChartState.ChartStateLoading(1))
            emit(ChartState.ChartStateLoaded(1))
            delay(300)
            emit(ChartState.ChartStateLoading(2))
        }

        // With interim progress ignored, the expected list keeps the initial empty Loaded and both
        // Loading states, but not Loaded(1).
        val shown = states.withoutBlinking(ignoreInterimProgress = true, delayMillis = 100).toList()

        assertEquals(
            listOf(ChartState.ChartStateLoaded(), ChartState.ChartStateLoading(1), ChartState.ChartStateLoading(2)),
            shown
        )
    }
}
