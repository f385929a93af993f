/*
 * Dagger factory that builds the CloudFunctions service through
 * NetworkModule.provideDefaultService. Each get() takes a ServiceFactory from its provider and
 * passes it to provide. If the module returns null, provide throws a NullPointerException with the
 * fixed message.
 */
package network

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import service.ServiceFactory

class DefaultServiceProvider(private val module: NetworkModule, private val serviceFactoryProvider: Provider<ServiceFactory>) : Factory<CloudFunctions> {

    override fun get(): CloudFunctions {
        return provide(module, serviceFactoryProvider.get());
    }

    companion object {

        fun provide(module: NetworkModule, serviceFactory: ServiceFactory): CloudFunctions {
            return Preconditions.checkNotNull(module.provideDefaultService(serviceFactory), "Cannot return null from a non-@Nullable @Provides method");
        }

        @JvmStatic
        fun create(module: NetworkModule, serviceFactoryProvider: Provider<ServiceFactory>): DefaultServiceProvider {
            return DefaultServiceProvider(module, serviceFactoryProvider)
        }
    }
}
