/*
 * Builds the AchievementsApi service through ServiceFactory, passing a configuration callback for
 * the service builder.
 */
package app.service

import app.achievements.AchievementsApi
import service.ServiceFactory

class ServiceModule {

    fun createService(serviceFactory: ServiceFactory): AchievementsApi =
        serviceFactory.create(AchievementsApi::class.java, ConfigureAction)

    /**
     * Passed to ServiceFactory.create as the builder callback; invoke forwards to configure, which
     * leaves the builder unchanged.
     */
    object ConfigureAction : (ServiceFactory.ServiceBuilder) -> Unit {
        override fun invoke(serviceBuilder: ServiceFactory.ServiceBuilder): Unit = configure(serviceBuilder)

        private fun configure(serviceBuilder: ServiceFactory.ServiceBuilder) {
        }
    }
}
