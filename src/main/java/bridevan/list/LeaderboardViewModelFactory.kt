/*
 * Builds LeaderboardViewModel as a Dagger Factory from three Providers. get() resolves every
 * Provider on each call and passes the results to createViewModel, so each call returns a new view
 * model. create only wraps the Providers in a factory.
 */
package bridevan.list

import app.bags.BagApi
import app.common.ResourceController
import app.leaderboard2.LeaderboardRepository
import dagger.internal.Factory
import javax.inject.Provider

internal class LeaderboardViewModelFactory(
    private val resources: Provider<ResourceController>,
    private val gymRepository: Provider<BagApi>,
    private val leaderboardRepository: Provider<LeaderboardRepository>,
) : Factory<LeaderboardViewModel> {

    /**
     * The Providers are read here rather than in the constructor, so each get() sees whatever they
     * supply at that moment.
     */
    override fun get(): LeaderboardViewModel = createViewModel(
        resources = resources.get(),
        gymRepository = gymRepository.get(),
        leaderboardRepository = leaderboardRepository.get()
    )

    companion object {
        @JvmStatic
        fun create(
            resources: Provider<ResourceController>,
            gymRepository: Provider<BagApi>,
            leaderboardRepository: Provider<LeaderboardRepository>,
        ): LeaderboardViewModelFactory = LeaderboardViewModelFactory(
            resources = resources,
            gymRepository = gymRepository,
            leaderboardRepository = leaderboardRepository
        )

        // Builds a view model from instances that are already resolved, without going through any
        // Provider.
        fun createViewModel(
            resources: ResourceController,
            gymRepository: BagApi,
            leaderboardRepository: LeaderboardRepository,
        ): LeaderboardViewModel = LeaderboardViewModel(
            resources = resources,
            gymRepository = gymRepository,
            leaderboardRepository = leaderboardRepository
        )
    }
}
