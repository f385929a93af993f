/*
 * Dagger factory that produces an AchievementsApi by delegating to ServiceModule.createService
 * with a ServiceFactory resolved from its provider.
 */
package app.service

import app.achievements.AchievementsApi
import service.ServiceFactory
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider

class ServiceModuleProvider(
    private val module: ServiceModule,
    private val serviceFactory: Provider<ServiceFactory>
) : Factory<AchievementsApi> {

    /**
     * The ServiceFactory is resolved on every call, so each get builds a new service rather than
     * caching one.
     */
    override fun get(): AchievementsApi =
        createService(module, serviceFactory.get())

    companion object {

        @JvmStatic
        fun create(
            module: ServiceModule,
            serviceFactory: Provider<ServiceFactory>
        ): ServiceModuleProvider =
            ServiceModuleProvider(module, serviceFactory)

        // Preconditions.checkNotNull throws a NullPointerException carrying this message if the
        // module returns null.
        fun createService(module: ServiceModule, serviceFactory: ServiceFactory): AchievementsApi =
            Preconditions.checkNotNull(
                module.createService(serviceFactory),
                "Cannot return null from a non-@Nullable @Provides method"
            )
    }
}
