/*
 * Dagger factory that supplies the WorkoutApi. get resolves the ServiceFactory and the proxy
 * endpoint from their providers and passes them to NetworkModule.createProxyService.
 */
package network.api

import app.gym.session.WorkoutApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import service.ServiceFactory

class ApiServiceProvider(
  private val module: NetworkModule,
  private val serviceFactory: Provider<ServiceFactory>,
  private val proxyEndpoint: Provider<String>,
) : Factory<WorkoutApi> {
  override fun get(): WorkoutApi {
    return provideApiService(module, serviceFactory.get(), proxyEndpoint.get())
  }

  companion object {
    @JvmStatic
    fun create(
      module: NetworkModule,
      serviceFactory: Provider<ServiceFactory>,
      proxyEndpoint: Provider<String>,
    ): ApiServiceProvider = ApiServiceProvider(module, serviceFactory, proxyEndpoint)

    /**
     * If the module returns null, checkNotNull throws a NullPointerException carrying this
     * message, because the binding is declared non-nullable.
     */
    fun provideApiService(
      module: NetworkModule,
      serviceFactory: ServiceFactory,
      proxyEndpoint: String,
    ): WorkoutApi = Preconditions.checkNotNull(module.createProxyService(serviceFactory, proxyEndpoint),
        "Cannot return null from a non-@Nullable @Provides method")
  }
}
