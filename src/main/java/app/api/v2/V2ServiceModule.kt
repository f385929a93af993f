/*
 * Creates the V2Service through the shared ServiceFactory, setting its base URL to the injected
 * v2Endpoint string.
 */
package app.api.v2

import app.workout.V2Service
import service.ServiceFactory

public class V2ServiceModule {
  public fun provideV2Service(serviceFactory: ServiceFactory, v2Endpoint: String): V2Service {
    val service = serviceFactory.create(V2Service::class.java) {
            baseUrl(v2Endpoint)
        }
    return service
  }
}
