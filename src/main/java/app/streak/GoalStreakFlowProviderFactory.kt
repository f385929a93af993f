/*
 * Builds GoalStreakFlowProvider instances for dependency injection: create wraps both providers in
 * a factory, whose get resolves them and hands the values to newInstance, which calls the
 * constructor.
 */
package app.streak

import app.common.ResourceController
import dagger.internal.Factory
import javax.inject.Provider
import userinfo.UserInfoRepository

class GoalStreakFlowProviderFactory(
    private val resources: Provider<ResourceController>,
    private val userInfoRepository: Provider<UserInfoRepository>,
) : Factory<GoalStreakFlowProvider> {
    /**
     * Resolves both providers on every call, so each call builds a new GoalStreakFlowProvider.
     */
    override fun get(): GoalStreakFlowProvider {
        return newInstance(
            resources = resources.get(),
            userInfoRepository = userInfoRepository.get(),
        )
    }

    companion object {
        @JvmStatic
        fun create(
            resources: Provider<ResourceController>,
            userInfoRepository: Provider<UserInfoRepository>,
        ): GoalStreakFlowProviderFactory = GoalStreakFlowProviderFactory(
            resources = resources,
            userInfoRepository = userInfoRepository,
        )

        /**
         * Shared by get, and usable directly when the dependencies are already at hand.
         */
        fun newInstance(
            resources: ResourceController,
            userInfoRepository: UserInfoRepository,
        ): GoalStreakFlowProvider = GoalStreakFlowProvider(
            resources = resources,
            userInfoRepository = userInfoRepository,
        )
    }
}
