/*
 * Dagger factory for the GoogleCloudFunctions service, built by
 * NetworkModule.provideFirebaseService. Each get() reads a ServiceFactory and a certificate string
 * from their providers and passes both to provide. If the module returns null, provide throws a
 * NullPointerException with the fixed message. The static create method only stores the module and
 * both providers for later calls.
 */
package network

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import service.ServiceFactory

class FirebaseServiceProvider(private val module: NetworkModule, private val serviceFactoryProvider: Provider<ServiceFactory>, private val firebaseCertProvider: Provider<String>) : Factory<GoogleCloudFunctions> {

    override fun get(): GoogleCloudFunctions {
        return provide(module, serviceFactoryProvider.get(), firebaseCertProvider.get());
    }

    companion object {

        fun provide(module: NetworkModule, serviceFactory: ServiceFactory, firebaseCert: String): GoogleCloudFunctions {
            return Preconditions.checkNotNull(module.provideFirebaseService(serviceFactory, firebaseCert), "Cannot return null from a non-@Nullable @Provides method");
        }

        @JvmStatic
        fun create(module: NetworkModule, serviceFactoryProvider: Provider<ServiceFactory>, firebaseCertProvider: Provider<String>): FirebaseServiceProvider {
            return FirebaseServiceProvider(module, serviceFactoryProvider, firebaseCertProvider)
        }
    }
}
