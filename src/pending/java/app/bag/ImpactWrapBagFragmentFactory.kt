package app.bag

import app.bluetooth.ConnectedSensor3
import mf.e_2
import network.CloudFunctions
import si.garratia.impactwrap.oneplatform.ui.bag.BagViewModel
import app.auth.UserAuthRepository
import zf.a_2

class ImpactWrapBagFragmentFactory(
    private val impactWrapFunctions: a_2<CloudFunctions>,
    private val userRepository: a_2<UserAuthRepository>,
    private val sensorScanner: a_2<ConnectedSensor3>
) : e_2<BagViewModel> {

    /**
     * This produces a BagViewModel, not a fragment. Its three dependencies are resolved on every
     * call, so each call yields a new view model.
     */
    override fun get(): BagViewModel = newFragment(impactWrapFunctions.get(), userRepository.get(), sensorScanner.get())

    companion object Factory {

        @JvmStatic
        fun create(
            impactWrapFunctions: a_2<CloudFunctions>,
            userRepository: a_2<UserAuthRepository>,
            sensorScanner: a_2<ConnectedSensor3>
        ): ImpactWrapBagFragmentFactory {
            return ImpactWrapBagFragmentFactory(impactWrapFunctions, userRepository, sensorScanner)
        }

        fun newFragment(impactWrapFunctions: CloudFunctions, userRepository: UserAuthRepository, sensorScanner: ConnectedSensor3): BagViewModel {
            return BagViewModel(impactWrapFunctions, userRepository, sensorScanner)
        }
    }

}
