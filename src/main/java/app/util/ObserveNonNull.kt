package app.util

import androidx.lifecycle.LifecycleOwner
import flows.collectWhileStarted
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

/** Hands each non-null value of [flow] to [action] while [owner] is started. */
fun <T : Any> observeNonNull(owner: LifecycleOwner, flow: Flow<T?>, action: (T) -> Unit): Job =
    owner.collectWhileStarted(flow.filterNotNull(), action)
