/*
 * Checks that a flow gated with gateOnUserPresence and sent into a MutableStateFlow through emitTo
 * runs only its fallback while the state flow has no collectors, and switches to the gated flow
 * once one subscribes.
 */
package app.flow

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test

@OptIn(ExperimentalCoroutinesApi::class)
class FlowEmitterTest {
    @Test
    fun emitToGatesTheFlowOnTheSubscribersOfTheTarget() = runTest {
        val target = MutableStateFlow(0)
        // UnconfinedTestDispatcher starts each launched coroutine eagerly, so the assertions see
        // the target's value right after launch without advancing the scheduler.
        val dispatcher = UnconfinedTestDispatcher(testScheduler)

        // Nobody watches the target yet, so only the fallback runs.
        val emitting = launch(dispatcher) {
            flowOf(1, 2, 3).gateOnUserPresence { emit(-1) }.emitTo(target)
        }
        assertEquals(-1, target.value)

        // A subscriber arrives, so the gated flow itself now reaches the target.
        val subscriber = launch(dispatcher) { target.collect {} }
        // StateFlow keeps only the latest value, so of flowOf(1, 2, 3) only the last one, 3, can
        // be observed.
        assertEquals(3, target.value)

        // Collecting a StateFlow never completes on its own, so both coroutines must be cancelled
        // for runTest to finish.
        subscriber.cancel()
        emitting.cancel()
    }
}
