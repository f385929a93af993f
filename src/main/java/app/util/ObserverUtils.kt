/*
 * Collects a Flow in a lifecycle owner's scope only while the owner is at least STARTED, through
 * one extension and two wrappers that take the owner first.
 */
package app.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

fun <T> LifecycleOwner.collectWithLifecycle(
    flow: Flow<T>,
    collector: (T) -> Unit
) : Job = lifecycleScope.launch {
    // Collection stops below STARTED and resubscribes when the owner returns to STARTED. The
    // returned Job lets callers stop it early, and it also ends with lifecycleScope.
    flow.flowWithLifecycle(lifecycle).collect(collector)
}

/** [collectWithLifecycle] called as a helper object. */
object ObserverUtils {
    fun <T> observe(owner: LifecycleOwner, flow: Flow<T>, collector: (T) -> Unit): Job =
        owner.collectWithLifecycle(flow, collector)
}

/** [collectWithLifecycle] with the owner passed first. */
fun <T> observe(owner: LifecycleOwner, flow: Flow<T>, collector: (T) -> Unit): Job =
    owner.collectWithLifecycle(flow, collector)
