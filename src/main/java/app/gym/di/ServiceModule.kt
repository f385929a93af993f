/*
 * Supplies Dagger with a LeaderboardService built by the injected ServiceFactory, passing an empty
 * lambda.
 */
package app.gym.di

import app.leaderboard3.LeaderboardService
import dagger.Module
import dagger.Provides
import service.ServiceFactory

@Module
class ServiceModule {

    @Provides
    fun provideService(serviceFactory: ServiceFactory): LeaderboardService {
        return serviceFactory.create(LeaderboardService::class.java) { }
    }
}
