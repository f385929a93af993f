/*
 * Wraps ServiceModule.provideService as a Dagger factory: each get() takes a ServiceFactory from
 * its Provider, calls the module and rejects a null result.
 */
package app.gym.di

import app.leaderboard3.LeaderboardService
import dagger.internal.Preconditions
import javax.inject.Provider
import service.ServiceFactory

class ServiceModuleProvider (private val module: ServiceModule, private val serviceFactory: Provider<ServiceFactory>) : dagger.internal.Factory<LeaderboardService> {
    override fun get() = provideService(module, serviceFactory.get())

    companion object {
        fun provideService(module: ServiceModule, serviceFactory: ServiceFactory): LeaderboardService {
            // checkNotNull throws with this message if the module returns null, so get() never
            // hands out null.
            return Preconditions.checkNotNull(module.provideService(serviceFactory), "Cannot return null from a non-@Nullable @Provides method")
        }

        @JvmStatic
        fun create(module: ServiceModule, serviceFactory: Provider<ServiceFactory>): ServiceModuleProvider {
            return ServiceModuleProvider(module, serviceFactory)
        }
    }
}
