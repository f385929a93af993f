/*
 * Builds WorkoutHistoryViewModel instances for Dagger from four Providers, one for each
 * constructor dependency. create only wraps the providers into a factory. get() resolves all four
 * providers and passes them to newInstance, which calls the constructor directly.
 */
package app.home

import app.auth.NearbyGymsRepository
import app.auth.UserAuthRepository
import app.workout.chart.ChartDataBuilder
import app.workout4.WorkoutHistoryRepository2
import dagger.internal.Factory
import javax.inject.Provider

public class WorkoutHistoryViewModelFactory(
    userRepository: Provider<UserAuthRepository>,
    gymListRepository: Provider<NearbyGymsRepository>,
    chartDataGenerator: Provider<ChartDataBuilder>,
    workoutHistoryRepository: Provider<WorkoutHistoryRepository2>,
  ) : Factory<WorkoutHistoryViewModel> {
  private val userRepositoryProvider: Provider<UserAuthRepository> = userRepository

  private val gymListRepositoryProvider: Provider<NearbyGymsRepository> =
      gymListRepository

  private val chartDataGeneratorProvider: Provider<ChartDataBuilder> = chartDataGenerator

  private val workoutHistoryRepositoryProvider: Provider<WorkoutHistoryRepository2> =
      workoutHistoryRepository

  /**
   * Every call asks each provider again, so whether dependencies are shared between ViewModels
   * depends on how those providers are scoped.
   */
  override fun get(): WorkoutHistoryViewModel {
    return newInstance(
      userRepositoryProvider.get(),
      gymListRepositoryProvider.get(),
      chartDataGeneratorProvider.get(),
      workoutHistoryRepositoryProvider.get(),
    )
  }

  public companion object {
    @JvmStatic
    public fun create(
      userRepository: Provider<UserAuthRepository>,
      gymListRepository: Provider<NearbyGymsRepository>,
      chartDataGenerator: Provider<ChartDataBuilder>,
      workoutHistoryRepository: Provider<WorkoutHistoryRepository2>,
    ): WorkoutHistoryViewModelFactory {
      // Only stores the providers; none is resolved until get() is called.
      return WorkoutHistoryViewModelFactory(
        userRepository,
        gymListRepository,
        chartDataGenerator,
        workoutHistoryRepository,
      )
    }

    /**
     * Takes already-resolved dependencies and passes them to the constructor in the same order, so
     * it can build a ViewModel without any Provider.
     */
    public fun newInstance(
      userRepository: UserAuthRepository,
      gymListRepository: NearbyGymsRepository,
      chartDataGenerator: ChartDataBuilder,
      workoutHistoryRepository: WorkoutHistoryRepository2,
    ): WorkoutHistoryViewModel {
      return WorkoutHistoryViewModel(
        userRepository,
        gymListRepository,
        chartDataGenerator,
        workoutHistoryRepository,
      )
    }
  }
}
