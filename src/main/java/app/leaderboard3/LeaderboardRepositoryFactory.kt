/*
 * Dagger factory for LeaderboardRepository: get resolves both providers and calls
 * createRepository, so each call produces a new repository with its own empty cache. create only
 * wraps the providers.
 */
package app.leaderboard3

import user.UserInfoRepository

class LeaderboardRepositoryFactory(
    private val userRepository: javax.inject.Provider<UserInfoRepository>,
    private val functions: javax.inject.Provider<LeaderboardService>,
) : dagger.internal.Factory<LeaderboardRepository> {

    /**
     * The leaderboard cache lives in the instance, so code that needs to share cached data must
     * share a single instance rather than call get again.
     */
    override fun get() =
        createRepository(
            userRepository.get(),
            functions.get(),
        )

    companion object {
        @JvmStatic
        fun create(
            userRepository: javax.inject.Provider<UserInfoRepository>,
            functions: javax.inject.Provider<LeaderboardService>,
        ) = LeaderboardRepositoryFactory(
            userRepository, functions
        )

        fun createRepository(
            userRepository: UserInfoRepository,
            functions: LeaderboardService,
        ) = LeaderboardRepository(
            userRepository, functions
        )
    }
}
