/*
 * Builds PackEnrollApi through FeedModule.providePackEnrollApi, taking the ServiceFactory from its
 * provider at each get(). The static provide lets callers pass a ServiceFactory directly.
 */
package app.feed

import app.purchase.PackEnrollApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import service.ServiceFactory

/** Dagger-style factory of [PackEnrollApi]; every get() reads the service factory again. */
class FeedInfoRepositoryProvider(
    private val module: FeedModule,
    private val serviceFactory: Provider<ServiceFactory>,
) : Factory<PackEnrollApi> {

    override fun get(): PackEnrollApi = provide(module, serviceFactory.get())

    companion object {
        @JvmStatic
        fun create(module: FeedModule, serviceFactory: Provider<ServiceFactory>): FeedInfoRepositoryProvider =
            FeedInfoRepositoryProvider(module, serviceFactory)

        @JvmStatic
        fun provide(module: FeedModule, serviceFactory: ServiceFactory): PackEnrollApi =
            Preconditions.checkNotNull(module.providePackEnrollApi(serviceFactory),
                "Cannot return null from a non-@Nullable @Provides method")
    }
}
