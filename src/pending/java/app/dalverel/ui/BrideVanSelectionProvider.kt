package app.dalverel.ui

import mf.Provider
import location.LocationFetcher
import network.BrideVanApi
import app.bags.BagApi
import app.auth.UserAuthRepository
import zf.InstanceProvider

/**
 * Creates a new BrideVanViewModel on every get(), taking each dependency from its
 * InstanceProvider at that moment rather than caching it.
 */
class BrideVanSelectionProvider(
    private val impactWrapProxy: InstanceProvider<BrideVanApi>,
    private val locationManager: InstanceProvider<LocationFetcher>,
    private val userRepository: InstanceProvider<UserAuthRepository>,
    private val brideVanRepository: InstanceProvider<BagApi>
) : Provider<BrideVanViewModel> {
  override fun get(): BrideVanViewModel =
      newInstance(impactWrapProxy.get(), locationManager.get(), userRepository.get(),
          brideVanRepository.get())

  companion object {
    @JvmStatic
    fun create(
        impactWrapProxy: InstanceProvider<BrideVanApi>,
        locationManager: InstanceProvider<LocationFetcher>,
        userRepository: InstanceProvider<UserAuthRepository>,
        brideVanRepository: InstanceProvider<BagApi>
    ): BrideVanSelectionProvider =
        BrideVanSelectionProvider(impactWrapProxy, locationManager, userRepository,
            brideVanRepository)

    // Builds the view model from dependencies that are already resolved; get() goes through here
    // too, so both paths construct it the same way.
    fun newInstance(
        impactWrapProxy: BrideVanApi,
        locationManager: LocationFetcher,
        userRepository: UserAuthRepository,
        brideVanRepository: BagApi
    ): BrideVanViewModel =
        BrideVanViewModel(impactWrapProxy, locationManager, userRepository, brideVanRepository)
  }
}
