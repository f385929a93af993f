/*
 * Dagger factory for CloudFunctionsV2, built by NetworkModule.provideV2Service. Each get() reads a
 * ServiceFactory and the V2 endpoint string from their providers and forwards both to provide. If
 * the module returns null, provide throws a NullPointerException with the fixed message. The
 * static create method only stores the module and the providers.
 */
package network

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import service.ServiceFactory

class V2ServiceProvider(private val module: NetworkModule, private val serviceFactoryProvider: Provider<ServiceFactory>, private val v2EndpointProvider: Provider<String>) : Factory<CloudFunctionsV2> {

    override fun get(): CloudFunctionsV2 {
        return provide(module, serviceFactoryProvider.get(), v2EndpointProvider.get());
    }

    companion object {

        fun provide(module: NetworkModule, serviceFactory: ServiceFactory, v2Endpoint: String): CloudFunctionsV2 {
            return Preconditions.checkNotNull(module.provideV2Service(serviceFactory, v2Endpoint), "Cannot return null from a non-@Nullable @Provides method");
        }

        @JvmStatic
        fun create(module: NetworkModule, serviceFactoryProvider: Provider<ServiceFactory>, v2EndpointProvider: Provider<String>): V2ServiceProvider {
            return V2ServiceProvider(module, serviceFactoryProvider, v2EndpointProvider)
        }
    }
}
