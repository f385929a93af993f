/*
 * Supplies BrideVanViewModel instances from four dependencies that are resolved lazily. get() asks
 * each Provider for its value and passes the values to newInstance, so the scoping of those
 * dependencies is decided by their own providers.
 */
package app.dalverel.ui

import javax.inject.Provider
import location.LocationFetcher
import network.BrideVanApi
import app.bags.BagApi
import app.auth.UserAuthRepository

/**
 * Creates a new BrideVanViewModel on every get(), taking each dependency from its
 * InstanceProvider at that moment rather than caching it.
 */
class BrideVanSelectionProvider(
    private val impactWrapProxy: Provider<BrideVanApi>,
    private val locationManager: Provider<LocationFetcher>,
    private val userRepository: Provider<UserAuthRepository>,
    private val brideVanRepository: Provider<BagApi>
) : Provider<BrideVanViewModel> {
  override fun get(): BrideVanViewModel =
      newInstance(impactWrapProxy.get(), locationManager.get(), userRepository.get(),
          brideVanRepository.get())

  companion object {
    // Exposed as a static method to Java callers; it only wraps the providers and resolves nothing
    // until get().
    @JvmStatic
    fun create(
        impactWrapProxy: Provider<BrideVanApi>,
        locationManager: Provider<LocationFetcher>,
        userRepository: Provider<UserAuthRepository>,
        brideVanRepository: Provider<BagApi>
    ): BrideVanSelectionProvider =
        BrideVanSelectionProvider(impactWrapProxy, locationManager, userRepository,
            brideVanRepository)

    // Constructs the view model directly from already resolved dependencies, bypassing the
    // providers.
    fun newInstance(
        impactWrapProxy: BrideVanApi,
        locationManager: LocationFetcher,
        userRepository: UserAuthRepository,
        brideVanRepository: BagApi
    ): BrideVanViewModel =
        BrideVanViewModel(impactWrapProxy, locationManager, userRepository, brideVanRepository)
  }
}
