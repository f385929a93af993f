/*
 * Ties flow collection to a lifecycle owner's STARTED state. Both functions launch in
 * lifecycleScope, so everything ends when the owner is destroyed. Each return to STARTED starts a
 * new collection of the flow.
 */
package flows

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Hands each value of [flow] to [action] while the owner is started; collecting stops when it
 * stops and starts again (with the latest values) when it starts again.
 */
fun <T> LifecycleOwner.observe(flow: Flow<T>, action: (T) -> Unit) {
    // The launch is not kept, so only the destruction of lifecycleScope stops this collection;
    // nothing else can cancel it.
    lifecycleScope.launch {
        // repeatOnLifecycle cancels the block when the owner drops below STARTED and runs it again
        // from the start on the next start. A cold flow therefore runs again, and a StateFlow
        // first replays its current value.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect { action(it) }
        }
    }
}

/** [observe] that returns the collecting job, so that the caller can stop it. */
fun <T> LifecycleOwner.collectWhileStarted(flow: Flow<T>, action: (T) -> Unit): Job =
    lifecycleScope.launch {
        // Cancelling the returned job ends the repeat loop too, so collection does not resume on
        // later starts.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The action runs on the coroutine's dispatcher in lifecycleScope, which is the main
            // thread.
            flow.collect { action(it) }
        }
    }
