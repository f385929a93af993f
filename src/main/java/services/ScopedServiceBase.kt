package services

import com.zhuinden.simplestack.ScopedServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

/**
 * Service bound to [coroutineScope], which is cancelled once the service is unregistered.
 */
abstract class ScopedServiceBase(
    val coroutineScope: CoroutineScope
) : ScopedServices.Registered {

    override fun onServiceRegistered() = Unit

    /**
     * Overrides must call super, or the scope and its coroutines are never cancelled.
     */
    open override fun onServiceUnregistered() {
        coroutineScope.cancel()
    }
}
