/*
 * Exposes the user's goal streak as a flow, mapping each user-info emission to its streak value.
 */
package app.streak

import app.common.ResourceController
import javax.inject.Inject
import kotlinx.coroutines.flow.map
import userinfo.UserInfoRepository
import services.ViewModel as ScopedViewModel

class GoalStreakFlowProvider @Inject constructor(
    resources: ResourceController,
    private val userInfoRepository: UserInfoRepository
) : ScopedViewModel(resources.scope), HistoryWorkoutListViewModel {

    override fun goalStreakFlow() = userInfoRepository.userInfoFlow()
        .map {
            // Null user info or null user data yields null.
            it?.userData?.goalStreak
        }
}
