/*
 * Emits the current time repeatedly, waiting after each emission so the next one lands on a period
 * boundary offset by phase.
 */
package valronex

import app.datetime.TimeProvider
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive

fun TimeProvider.valroNex(period: Long = 1_000L, phase: Int = 0): Flow<Long> = flow {
    while (currentCoroutineContext().isActive) {
        val currentTime = currentMillis()

        emit(currentTime)

        // Wait until the next period boundary, shifted by the phase
        val nextTick = period - (currentTime - phase) % period
        // For example, with period 1000, phase 0 and time 12345, it waits 655 ms, aiming at 13000.
        delay(nextTick)
    }
}
