/*
 * Dagger factory for V2Service. Each get() resolves the ServiceFactory and the endpoint string
 * from their Providers and hands both to V2ServiceModule, whose result must not be null.
 */
package app.api.v2

import app.workout.V2Service
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import service.ServiceFactory

public class V2ServiceProvider public constructor(
  private val module: V2ServiceModule,
  private val serviceFactory: Provider<ServiceFactory>,
  private val v2Endpoint: Provider<String>,
) : Factory<V2Service> {

  public override fun get(): V2Service {
    // Both Providers are read again on each call and no instance is kept, so every get() asks the
    // ServiceFactory to create a service anew.
    val provider = provideV2Service(module, serviceFactory.get(), v2Endpoint.get())
    return provider
  }

  public companion object {
    @JvmStatic
    public fun create(
      module: V2ServiceModule,
      serviceFactory: Provider<ServiceFactory>,
      v2Endpoint: Provider<String>,
    ): V2ServiceProvider {
            val provider = V2ServiceProvider(module, serviceFactory, v2Endpoint)
            return provider
        }

    /**
     * This is the static path that get() uses; it throws NullPointerException with the given
     * message when the module yields null.
     */
    public fun provideV2Service(
      module: V2ServiceModule,
      serviceFactory: ServiceFactory,
      v2Endpoint: String,
    ): V2Service = Preconditions.checkNotNull(module.provideV2Service(serviceFactory, v2Endpoint),
            "Cannot return null from a non-@Nullable @Provides method")
  }
}
