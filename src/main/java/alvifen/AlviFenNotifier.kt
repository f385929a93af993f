/*
 * Broadcasts reset signals: reset pushes into a shared flow, which Listen collects inside a
 * composition effect or callers collect directly.
 */
package alvifen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class AlviFenNotifier {
    /**
     * No replay, so resets sent while nobody collects are lost; one buffer slot lets tryEmit
     * succeed without suspending.
     */
    private val resets = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    @Composable
    fun Listen(callback: suspend () -> Unit) {
        LaunchedEffect(Unit) {
            resets.collect { callback() }
        }
    }

    fun asFlow(): Flow<Unit> = resets

    /** The resets, as the tab screens observe them ([asFlow]). */
    val resetEvents: Flow<Unit> get() = resets

    fun reset() {
        resets.tryEmit(Unit)
    }
}
