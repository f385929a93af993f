package app.flow

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

/**
 * Creates a [UserPresenceProvider] that treats the subscribers of [sharedFlow] as a present user.
 */
fun asUserPresenceProvider(sharedFlow: MutableSharedFlow<*>): UserPresenceProvider =
    object : UserPresenceProvider {
        override fun subscriberFlow() = sharedFlow.hasSubscribersFlow()
    }

/**
 * Creates a flow that is gated on user presence.
 * Needs a [UserPresenceProvider] in the coroutine context of the collector.
 *
 * @param onStartWithUserNotPresent Used instead of the original flow if the user is not present
 * when the flow is started. If the user leaves later, the original flow is replaced by an empty flow.
 */
fun <T> Flow<T>.gateOnUserPresence(
    onStartWithUserNotPresent: suspend FlowCollector<T>.() -> Unit = {},
): Flow<T> = flow {
    // Read once per collection, so the provider in effect when collection starts is the one used.
    val presenceProvider =
        coroutineContext[UserPresenceProvider]
            ?: error("This flow needs UserPresenceProvider from upstream to function")
    // Shared across presence changes, so the fallback runs at most once, only if the first value
    // seen is false.
    var first = true
    emitAll(
        presenceProvider.subscriberFlow()
            .transformLatest { userPresent ->
                emitAll(
                    if (userPresent) {
                        first = false
                        // transformLatest cancels this collection whenever presence changes, so
                        // the source restarts from scratch each time a user returns.
                        this@gateOnUserPresence
                    } else if (first) {
                        // the gated flow isn't collected while no user is present;
                        // to make sure the flow starts, onStartWithUserNotPresent is used if it has not started
                        first = false
                        // Collected only until presence next changes; a later true cancels it and
                        // switches to the source flow.
                        flow(onStartWithUserNotPresent)
                    } else {
                        // if we already started, we use an empty flow to end it
                        emptyFlow()
                    },
                )
            },
    )
}
