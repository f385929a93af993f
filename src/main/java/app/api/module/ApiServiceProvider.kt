/*
 * Supplies ApiService instances to Dagger. Each get() resolves the ServiceFactory from its
 * Provider and delegates to ApiServiceModule.provideApiService, and Preconditions.checkNotNull
 * rejects a null result.
 */
package app.api.module

import dagger.internal.Factory
import dagger.internal.Preconditions
import weeklygoal.factory.ApiService
import javax.inject.Provider
import service.ServiceFactory

public class ApiServiceProvider public constructor(
  private val module: ApiServiceModule,
  private val serviceFactory: Provider<ServiceFactory>,
) : Factory<ApiService> {

  public override fun get(): ApiService {
    // A fresh ServiceFactory lookup and module call happen on every get(); nothing is cached here.
    val provider = provideApiService(module, serviceFactory.get())
    return provider
  }

  public companion object {
    @JvmStatic
    public fun create(module: ApiServiceModule, serviceFactory: Provider<ServiceFactory>):
        ApiServiceProvider {
            val provider = ApiServiceProvider(module, serviceFactory)
            return provider
        }

    /**
     * Throws NullPointerException with this message if the module returns null.
     */
    public fun provideApiService(module: ApiServiceModule, serviceFactory: ServiceFactory):
        ApiService = Preconditions.checkNotNull(module.provideApiService(serviceFactory),
            "Cannot return null from a non-@Nullable @Provides method")
  }
}
