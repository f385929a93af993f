package service.api

import app.homefeed.cache.HomeFeedService
import dagger.Module
import dagger.Provides
import service.ServiceFactory

@Module
class ApiServiceModule {

    /**
     * Unscoped, so every request for HomeFeedService runs this factory again.
     */
    @Provides
    fun createApiService(serviceFactory: ServiceFactory, v2Endpoint: String): HomeFeedService =
        serviceFactory.create(
            clazz = HomeFeedService::class.java,
        ) {
            // The injected endpoint string becomes the service's base URL.
            baseUrl(v2Endpoint)
        }
}
