/*
 * Builds the WorkoutApi service through the given ServiceFactory, using the proxy endpoint as its
 * base URL.
 */
package network.api

import app.gym.session.WorkoutApi
import service.ServiceFactory

class NetworkModule {

    fun createProxyService(serviceFactory: ServiceFactory, proxyEndpoint: String): WorkoutApi =
        serviceFactory.create(WorkoutApi::class.java) {
            baseUrl(proxyEndpoint)
        }

}
