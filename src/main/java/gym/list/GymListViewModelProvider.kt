package gym.list

import app.auth.NearbyGymsRepository
import app.auth.UserAuthRepository
import dagger.internal.Factory
import javax.inject.Provider

/**
 * A [Factory] implementation that delegates to [GymListViewModel] to create its values.
 */
public class GymListViewModelProvider(
  private val gymListRepository: Provider<NearbyGymsRepository>,
  private val userRepository: Provider<UserAuthRepository>,
) : Factory<GymListViewModel> {
  /**
   * Each get() resolves both repositories and builds a new view model, so no instance is shared.
   */
  override fun get(): GymListViewModel = provideGymListViewModel(gymListRepository.get(),
      userRepository.get())

  /**
   * Lets callers create the factory, or build a view model directly from concrete repositories.
   */
  public companion object {
    /**
     * Creates a factory that delegates to [GymListViewModel]'s constructor.
     */
    @JvmStatic
    public fun create(
      gymListRepository: Provider<NearbyGymsRepository>,
      userRepository: Provider<UserAuthRepository>,
    ): GymListViewModelProvider = GymListViewModelProvider(gymListRepository,
        userRepository)

    /**
     * Creates a new [GymListViewModel].
     */
    public fun provideGymListViewModel(gymListRepository: NearbyGymsRepository,
        userRepository: UserAuthRepository): GymListViewModel =
        GymListViewModel(gymListRepository, userRepository)
  }
}
