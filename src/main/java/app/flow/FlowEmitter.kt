package app.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.withContext

/**
 * Emits [flow] on [target], with a [UserPresenceProvider] for the subscribers of [target] in the context.
 */
private suspend fun <T> emitFlowTo(flow: Flow<T>, target: MutableSharedFlow<T>) {
    // The provider must be in the context before emitAll starts, because upstream flows gated on
    // presence look it up from the collector's context.
    withContext(
        asUserPresenceProvider(target)
    ) {
        // Suspends until the source flow completes; emissions wait for subscribers only if target
        // has no buffer.
        target.emitAll(flow)
    }
}

/**
 * Emits this flow on [target] in a separate coroutine launched in [scope].
 */
fun Flow<Int>.launchEmitFlowTo(scope: CoroutineScope, target: MutableSharedFlow<Int>) =
    scope.launch { emitFlowTo(this@launchEmitFlowTo, target) }

/**
 * Emits this flow on [target] in the calling coroutine, with a [UserPresenceProvider] for the
 * subscribers of [target] in the context; returns when this flow completes.
 */
suspend fun <T> Flow<T>.emitTo(target: MutableSharedFlow<T>) = emitFlowTo(this, target)
