/*
 * Supplies a BagViewModel to Dagger, built from cloud functions, the user auth repository and a
 * connected sensor. get() reads the three providers on each call, and newFragment constructs the
 * view model from them. Every get() therefore returns a separate instance unless the caller keeps
 * one.
 */
package app.bag

import app.bluetooth.ConnectedSensor3
import dagger.internal.Factory
import network.CloudFunctions
import si.garratia.impactwrap.oneplatform.ui.bag.BagViewModel
import app.auth.UserAuthRepository
import javax.inject.Provider

class ImpactWrapBagFragmentFactory(
    private val impactWrapFunctions: Provider<CloudFunctions>,
    private val userRepository: Provider<UserAuthRepository>,
    private val sensorScanner: Provider<ConnectedSensor3>
) : Factory<BagViewModel> {

    /**
     * The type parameter is BagViewModel, so whoever uses this factory gets the view model itself,
     * not a fragment.
     */
    override fun get(): BagViewModel = newFragment(impactWrapFunctions.get(), userRepository.get(), sensorScanner.get())

    companion object Factory {

        @JvmStatic
        fun create(
            impactWrapFunctions: Provider<CloudFunctions>,
            userRepository: Provider<UserAuthRepository>,
            sensorScanner: Provider<ConnectedSensor3>
        ): ImpactWrapBagFragmentFactory {
            return ImpactWrapBagFragmentFactory(impactWrapFunctions, userRepository, sensorScanner)
        }

        fun newFragment(impactWrapFunctions: CloudFunctions, userRepository: UserAuthRepository, sensorScanner: ConnectedSensor3): BagViewModel {
            return BagViewModel(impactWrapFunctions, userRepository, sensorScanner)
        }
    }

}
