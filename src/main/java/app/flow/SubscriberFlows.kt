package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Emits "true" while there are subscribers and "false" while there are none.
 */
fun MutableSharedFlow<*>.hasSubscribersFlow(): Flow<Boolean> =
    subscriptionCount
        .map { count -> count > 0 }
        .distinctUntilChanged()
