/*
 * Supplies HomeFeedService instances for injection. Each get call reads the current ServiceFactory
 * and endpoint string from their providers and passes them to the module's createApiService.
 */
package service.api

import app.homefeed.cache.HomeFeedService
import dagger.internal.Factory
import dagger.internal.Preconditions
import service.ServiceFactory
import javax.inject.Provider

class ApiServiceProvider(
    private val module: ApiServiceModule,
    private val serviceFactory: Provider<ServiceFactory>,
    private val v2Endpoint: Provider<String>,
) : Factory<HomeFeedService> {
  override fun get(): HomeFeedService = provideApiService(module, serviceFactory.get(),
      v2Endpoint.get())

  companion object {
    @JvmStatic
    fun create(
      module: ApiServiceModule,
      serviceFactory: Provider<ServiceFactory>,
      v2Endpoint: Provider<String>,
    ): ApiServiceProvider = ApiServiceProvider(module, serviceFactory, v2Endpoint)

    // If createApiService returns null, checkNotNull throws with the given message, so null is
    // never returned.
    fun provideApiService(
      module: ApiServiceModule,
      serviceFactory: ServiceFactory,
      v2Endpoint: String,
    ): HomeFeedService = Preconditions.checkNotNull(module.createApiService(serviceFactory,
        v2Endpoint), "Cannot return null from a non-@Nullable @Provides method")
  }
}
