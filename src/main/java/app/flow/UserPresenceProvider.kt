package app.flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.Flow

/**
 * See [gateOnUserPresence] and [asUserPresenceProvider] for utilizing the context.
 * UserPresenceProvider inherits [CoroutineContext.Element] so it functions as a part of a CoroutineContext,
 * and this key is used to ensure that only one of each Provider can exist on a single coroutine context.
 */
interface UserPresenceProvider : CoroutineContext.Element {
    /** A key for the user presence provider object. */
    companion object Key : CoroutineContext.Key<UserPresenceProvider>

    /**
     * Every implementation shares one key, so adding another provider to a context replaces the
     * previous one.
     */
    override val key: CoroutineContext.Key<*>
        get() = Key

    /**
     * Expected to emit true while a user is present and false otherwise.
     */
    fun subscriberFlow(): Flow<Boolean>
}
