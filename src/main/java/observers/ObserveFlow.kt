/*
 * Ties a flow's collection to the owner's lifecycle; it ends for good when the owner is destroyed.
 */
package observers

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects [flow] into [action] while [owner] is at least started; collection stops when it is
 * stopped and starts again (from the flow's current value) when it is started again.
 */
fun <T> observeFlow(owner: LifecycleOwner, flow: Flow<T>, action: (T) -> Unit) {
    owner.lifecycleScope.launch {
        // Suspends until destruction, cancelling the block on stop and relaunching it on each
        // start.
        owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { action(it) }
        }
    }
}
