package app.leaderboard

import app.common.ResourceController
import app.ranking.LeaderboardRepository
import app.workout4.WorkoutHistoryRepository2
import mf.e_2

public class WorkoutSummaryPresenterFactory(
  private val workoutHistoryRepository: zf.a_2<WorkoutHistoryRepository2>,
  private val leaderboardRepository: zf.a_2<LeaderboardRepository>,
  private val resources: zf.a_2<ResourceController>,
) : e_2<LeaderboardViewModel> {
  /**
   * Each call pulls fresh values from the three providers and builds a new view model, so no
   * instance is cached or shared between calls.
   */
  override fun `get`(): LeaderboardViewModel =
      createPresenter(workoutHistoryRepository.`get`(), leaderboardRepository.`get`(),
      resources.`get`())

  public companion object {
    @JvmStatic
    public fun create(
      workoutHistoryRepository: zf.a_2<WorkoutHistoryRepository2>,
      leaderboardRepository: zf.a_2<LeaderboardRepository>,
      resources: zf.a_2<ResourceController>,
    ): WorkoutSummaryPresenterFactory =
        WorkoutSummaryPresenterFactory(workoutHistoryRepository, leaderboardRepository, resources)

    // Builds the view model directly from already-resolved dependencies, bypassing the providers;
    // the constructor arguments keep this order.
    public fun createPresenter(
      workoutHistoryRepository: WorkoutHistoryRepository2,
      leaderboardRepository: LeaderboardRepository,
      resources: ResourceController,
    ): LeaderboardViewModel =
        LeaderboardViewModel(workoutHistoryRepository, leaderboardRepository, resources)
  }
}
