/*
 * Wires WorkoutSummaryViewModel into Dagger as a Factory. create wraps nine providers into an
 * instance, and get() resolves each one and passes the results to createPresenter, which calls the
 * view model constructor. createPresenter can also be called directly with instances already
 * built, which skips the providers. The parameter order is the same through create, the
 * constructor, get() and createPresenter, so adding or reordering a dependency means changing all
 * four in step.
 */
package app.history

import app.analytics.Analytics
import app.common.ResourceController
import dagger.internal.Factory
import weeklygoal.WeeklyGoalRepository
import javax.inject.Provider
import app.user.User
import user.UserInfoRepository
import com.google.android.gms.wearable.DataClient as WearableDataClient
import app.workout4.CommentSource
import app.workout4.WorkoutHistoryRepository2
import app.workout4.WorkoutRepository

/**
 * Builds a WorkoutSummaryViewModel from nine providers; each get() call resolves fresh dependencies,
 * so every presenter gets whatever instances the providers hand out at that moment.
 */
class WorkoutHistoryPresenterProvider(
    private val resources: Provider<ResourceController>,
    private val workoutHistoryRepository: Provider<WorkoutHistoryRepository2>,
    private val commentsRepository: Provider<CommentSource>,
    private val userRepository: Provider<User>,
    private val userInfoRepository: Provider<UserInfoRepository>,
    private val historyCelebrationRepository: Provider<WorkoutRepository>,
    private val weeklyGoalRepository: Provider<WeeklyGoalRepository>,
    private val analytics: Provider<Analytics>,
    private val wearableDataClient: Provider<WearableDataClient>
) : Factory<WorkoutSummaryViewModel> {
    /**
     * Providers resolve in parameter order, and an exception from any get() ends the call before
     * the view model is built.
     */
    override fun get(): WorkoutSummaryViewModel {
        return createPresenter(
            resources.get(),
            workoutHistoryRepository.get(),
            commentsRepository.get(),
            userRepository.get(),
            userInfoRepository.get(),
            historyCelebrationRepository.get(),
            weeklyGoalRepository.get(),
            analytics.get(),
            wearableDataClient.get()
        )
    }

    /**
     * The companion holds two entry points: create builds the factory, and createPresenter builds
     * the view model.
     */
    companion object {
        @JvmStatic
        fun create(
            resources: Provider<ResourceController>,
            workoutHistoryRepository: Provider<WorkoutHistoryRepository2>,
            commentsRepository: Provider<CommentSource>,
            userRepository: Provider<User>,
            userInfoRepository: Provider<UserInfoRepository>,
            historyCelebrationRepository: Provider<WorkoutRepository>,
            weeklyGoalRepository: Provider<WeeklyGoalRepository>,
            analytics: Provider<Analytics>,
            wearableDataClient: Provider<WearableDataClient>
        ): WorkoutHistoryPresenterProvider {
            // Providers are stored but not resolved, so building this factory performs no
            // dependency lookups. Lookups happen on each get().
            return WorkoutHistoryPresenterProvider(
                resources,
                workoutHistoryRepository,
                commentsRepository,
                userRepository,
                userInfoRepository,
                historyCelebrationRepository,
                weeklyGoalRepository,
                analytics,
                wearableDataClient
            )
        }

        /**
         * Takes already resolved instances and forwards them unchanged; the order here mirrors the
         * WorkoutSummaryViewModel constructor and must stay in step with it.
         */
        fun createPresenter(
            resources: ResourceController,
            workoutHistoryRepository: WorkoutHistoryRepository2,
            commentsRepository: CommentSource,
            userRepository: User,
            userInfoRepository: UserInfoRepository,
            historyCelebrationRepository: WorkoutRepository,
            weeklyGoalRepository: WeeklyGoalRepository,
            analytics: Analytics,
            wearableDataClient: WearableDataClient
        ): WorkoutSummaryViewModel {
            // Nine arguments go in by position, and a new view model is constructed on every call.
            return WorkoutSummaryViewModel(
                resources,
                workoutHistoryRepository,
                commentsRepository,
                userRepository,
                userInfoRepository,
                historyCelebrationRepository,
                weeklyGoalRepository,
                analytics,
                wearableDataClient
            )
        }
    }
}
