package app.leaderboard3

import user.UserInfoRepository

/**
 * Resolves both providers on every get(), so each call builds a new LeaderboardRepository with its
 * own empty cache.
 */
class LeaderboardRepositoryFactory(
    private val userRepository: inject.InstanceProvider<UserInfoRepository>,
    private val functions: inject.InstanceProvider<LeaderboardFunctions>,
) : factories.InstanceFactory<LeaderboardRepository> {

    override fun get() =
        createRepository(
            userRepository.get(),
            functions.get(),
        )

    companion object {
        @JvmStatic
        fun create(
            userRepository: inject.InstanceProvider<UserInfoRepository>,
            functions: inject.InstanceProvider<LeaderboardFunctions>,
        ) = LeaderboardRepositoryFactory(
            userRepository, functions
        )

        // Builds the repository straight from ready instances, without going through providers.
        fun createRepository(
            userRepository: UserInfoRepository,
            functions: LeaderboardFunctions,
        ) = LeaderboardRepository(
            userRepository, functions
        )
    }
}
