package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * [LifecycleCoroutineScope] tied to this [Lifecycle].
 *
 * The scope is created once, stored on the lifecycle and registered with it. It runs on
 * [Dispatchers.Main]'s immediate dispatcher.
 */
public val Lifecycle.coroutineScope: LifecycleCoroutineScope
    get() {
        // Compare-and-set loop: a scope is returned only once it is stored, so all callers share
        // one scope.
        while (true) {
            val existing = internalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (existing != null) {
                return existing
            }
            val newScope = LifecycleCoroutineScopeImpl(
                this,
                SupervisorJob() + Dispatchers.Main.immediate
            )
            // Another thread may have stored a scope meanwhile; retry in that case
            if (internalScopeRef.compareAndSet(null, newScope)) {
                // Only the scope that won the store is registered, so registration happens once; a
                // losing scope is dropped unregistered.
                newScope.register()
                return newScope
            }
        }
    }
