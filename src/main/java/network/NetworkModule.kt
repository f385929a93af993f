/*
 * Builds the network service clients through ServiceFactory.create, giving each its own
 * configuration block. The Firebase client uses BackendSettings.googleApisUrl as its base URL and
 * adds FirebaseCertInterceptor to its OkHttp setup. The V2 and proxy clients only set the endpoint
 * they are given.
 */
package network

import service.ServiceFactory
import service.okHttp

class NetworkModule {

    fun provideFirebaseService(
        serviceFactory: ServiceFactory,
        firebaseCert: String
    ): GoogleCloudFunctions {
        return serviceFactory.create {
            baseUrl(service.BackendSettings.googleApisUrl)
            okHttp {
                addInterceptor(FirebaseCertInterceptor(firebaseCert))
            }
        }
    }

    fun provideDefaultService(
        serviceFactory: ServiceFactory
    ): CloudFunctions {
        // The empty block sets neither a base URL nor any interceptor.
        return serviceFactory.create { }
    }

    fun provideV2Service(
        serviceFactory: ServiceFactory,
        v2Endpoint: String
    ): CloudFunctionsV2 {
        return serviceFactory.create {
            baseUrl(v2Endpoint)
        }
    }

    fun provideProxyService(
        serviceFactory: ServiceFactory,
        proxyEndpoint: String
    ): ProxyService {
        return serviceFactory.create {
            baseUrl(proxyEndpoint)
        }
    }
}
