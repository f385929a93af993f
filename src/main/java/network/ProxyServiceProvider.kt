/*
 * Dagger factory for ProxyService, built by NetworkModule.provideProxyService. Each get() reads a
 * ServiceFactory and a proxy endpoint string from their providers and forwards both to provide. If
 * the module returns null, provide throws a NullPointerException with the fixed message. The
 * static create method only stores the module and the providers.
 */
package network

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import service.ServiceFactory

class ProxyServiceProvider(private val module: NetworkModule, private val serviceFactoryProvider: Provider<ServiceFactory>, private val proxyEndpointProvider: Provider<String>) : Factory<ProxyService> {

    override fun get(): ProxyService {
        return provide(module, serviceFactoryProvider.get(), proxyEndpointProvider.get());
    }

    companion object {

        fun provide(module: NetworkModule, serviceFactory: ServiceFactory, proxyEndpoint: String): ProxyService {
            return Preconditions.checkNotNull(module.provideProxyService(serviceFactory, proxyEndpoint), "Cannot return null from a non-@Nullable @Provides method");
        }

        @JvmStatic
        fun create(module: NetworkModule, serviceFactoryProvider: Provider<ServiceFactory>, proxyEndpointProvider: Provider<String>): ProxyServiceProvider {
            return ProxyServiceProvider(module, serviceFactoryProvider, proxyEndpointProvider)
        }
    }
}
