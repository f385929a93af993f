/*
 * Builds a LeaderboardViewModel for dependency injection from three providers of its dependencies.
 * The instance method resolves each provider and passes the results to the static builder, which
 * calls the view model constructor directly. The static create method only wraps the providers and
 * fetches nothing until get() runs.
 */
package app.leaderboard

import app.common.ResourceController
import app.ranking.LeaderboardRepository
import app.workout4.WorkoutHistoryRepository2
import dagger.internal.Factory

public class WorkoutSummaryPresenterFactory(
  private val workoutHistoryRepository: javax.inject.Provider<WorkoutHistoryRepository2>,
  private val leaderboardRepository: javax.inject.Provider<LeaderboardRepository>,
  private val resources: javax.inject.Provider<ResourceController>,
) : Factory<LeaderboardViewModel> {
  /**
   * Each call resolves all three providers at that moment, so whether instances are shared between
   * view models depends on how those providers are bound.
   */
  override fun `get`(): LeaderboardViewModel =
      createPresenter(workoutHistoryRepository.`get`(), leaderboardRepository.`get`(),
      resources.`get`())

  public companion object {
    @JvmStatic
    public fun create(
      workoutHistoryRepository: javax.inject.Provider<WorkoutHistoryRepository2>,
      leaderboardRepository: javax.inject.Provider<LeaderboardRepository>,
      resources: javax.inject.Provider<ResourceController>,
    ): WorkoutSummaryPresenterFactory =
        WorkoutSummaryPresenterFactory(workoutHistoryRepository, leaderboardRepository, resources)

    // Lets callers build the view model from dependencies they already hold, with no providers
    // involved.
    public fun createPresenter(
      workoutHistoryRepository: WorkoutHistoryRepository2,
      leaderboardRepository: LeaderboardRepository,
      resources: ResourceController,
    ): LeaderboardViewModel =
        LeaderboardViewModel(workoutHistoryRepository, leaderboardRepository, resources)
  }
}
