/*
 * Builds HomeFeedApi through FeedModule.provideHomeFeedApi, reading the ServiceFactory and then
 * the v2 endpoint String from their providers at each get(). The static provide takes both values
 * directly.
 */
package app.feed

import app.purchase.HomeFeedApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import service.ServiceFactory

/** Dagger-style factory of [HomeFeedApi]; every get() reads both providers again. */
class FeedRepositoryProvider(
    private val module: FeedModule,
    private val serviceFactory: Provider<ServiceFactory>,
    private val v2Endpoint: Provider<String>,
) : Factory<HomeFeedApi> {

    /**
     * Reads serviceFactory before v2Endpoint, each once per call.
     */
    override fun get(): HomeFeedApi = provide(module, serviceFactory.get(), v2Endpoint.get())

    companion object {
        @JvmStatic
        fun create(
            module: FeedModule,
            serviceFactory: Provider<ServiceFactory>,
            v2Endpoint: Provider<String>,
        ): FeedRepositoryProvider = FeedRepositoryProvider(module, serviceFactory, v2Endpoint)

        @JvmStatic
        fun provide(module: FeedModule, serviceFactory: ServiceFactory, v2Endpoint: String): HomeFeedApi =
            Preconditions.checkNotNull(module.provideHomeFeedApi(serviceFactory, v2Endpoint),
                "Cannot return null from a non-@Nullable @Provides method")
    }
}
