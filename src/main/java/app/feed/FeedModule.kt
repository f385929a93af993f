/*
 * Dagger module that builds the two feed services through ServiceFactory.create, with any
 * per-service configuration in the trailing block.
 */
package app.feed

import app.purchase.HomeFeedApi
import app.purchase.PackEnrollApi
import dagger.Module
import dagger.Provides
import service.ServiceFactory

/** The packs feed services: the home feed of packs (on the v2 endpoint) and pack enrolment. */
@Module
class FeedModule {

    @Provides
    fun provideHomeFeedApi(serviceFactory: ServiceFactory, v2Endpoint: String): HomeFeedApi =
        serviceFactory.create(HomeFeedApi::class.java) {
            // The home feed is served next to the other home-feed calls, on the v2 endpoint.
            baseUrl(v2Endpoint)
        }

    @Provides
    fun providePackEnrollApi(serviceFactory: ServiceFactory): PackEnrollApi =
        serviceFactory.create(PackEnrollApi::class.java) { }
}
