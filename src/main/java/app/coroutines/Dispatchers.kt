/*
 * Resolves the Default and IO contexts on each read by handing a kotlinx dispatcher lambda to the
 * private factory, which by default just invokes it.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers as CoroutineDispatchers

object Dispatchers {
    // Every dispatcher lookup goes through this factory
    private var factory: (() -> CoroutineContext) -> CoroutineContext = { it() }

    @JvmStatic
    val Default: CoroutineContext get() {
        return factory { CoroutineDispatchers.Default }
    }

    @JvmStatic
    val IO: CoroutineContext get() {
        return factory { CoroutineDispatchers.IO }
    }
}
