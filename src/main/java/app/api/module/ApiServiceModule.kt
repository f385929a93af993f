/*
 * Builds the ApiService through the shared ServiceFactory, with a configuration block that sets
 * nothing.
 */
package app.api.module

import weeklygoal.factory.ApiService
import service.ServiceFactory

public class ApiServiceModule {
  public fun provideApiService(serviceFactory: ServiceFactory): ApiService {
    val service = serviceFactory.create(ApiService::class.java) {
    }
    return service
  }
}
