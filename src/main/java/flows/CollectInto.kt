package flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** Collects this flow in [scope], keeping its latest value in [target]. */
fun <T> Flow<T>.collectInto(scope: CoroutineScope, target: MutableStateFlow<in T>): Job =
    scope.launch { collect { target.value = it } }
