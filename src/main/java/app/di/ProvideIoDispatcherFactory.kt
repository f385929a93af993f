/*
 * Creates a new IOCoroutineScope on each get(), pairing a fresh SupervisorJob with
 * module.dispatchGateway(). Because each scope has its own job, cancelling one scope leaves the
 * others running, and within a scope a failing child does not cancel its siblings.
 */
package app.di

import dagger.internal.Factory
import dagger.internal.Preconditions
import dispatch.core.IOCoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Supplies a new IO scope (its own supervisor job, the IO dispatcher of the dispatch module's
 * provider) on every get(); journal writes run in it.
 */
class ProvideIoDispatcherFactory(private val module: DispatchModule) : Factory<IOCoroutineScope> {
    /**
     * No caching here: two injections get two independent scopes.
     */
    override fun get(): IOCoroutineScope = provideIoDispatcher(module)

    companion object {
        @JvmStatic
        fun create(module: DispatchModule): ProvideIoDispatcherFactory = ProvideIoDispatcherFactory(module)

        @JvmStatic
        fun provideIoDispatcher(module: DispatchModule): IOCoroutineScope =
            Preconditions.checkNotNull(
                IOCoroutineScope(SupervisorJob(), module.dispatchGateway()),
                "Cannot return null from a non-@Nullable @Provides method",
            )
    }
}
