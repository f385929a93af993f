/*
 * Supplies HrmViewModel instances through Dagger's Factory interface. get takes a value from each
 * of the three Providers and passes them to createViewModel, which calls the constructor. create
 * just wraps the providers in a new factory.
 */
package app.rentetor

import app.auth.UserAuthRepository
import app.bluetooth.ConnectedSensor3
import app.bluetooth.HrmSensorController
import dagger.internal.Factory
import javax.inject.Provider

class HrmViewModelFactory(
    private val sensorScanner: Provider<ConnectedSensor3>,
    private val userRepository: Provider<UserAuthRepository>,
    private val hrmSensorReceiver: Provider<HrmSensorController>
) :
    Factory<HrmViewModel> {

    /**
     * Providers are resolved on each call rather than when the factory is built, so every
     * ViewModel gets whatever the providers return at that moment.
     */
    override fun get(): HrmViewModel {
        return createViewModel(
            sensorScanner.get(),
            userRepository.get(),
            hrmSensorReceiver.get()
        )
    }


    companion object {
        @JvmStatic
        fun create(
            sensorScanner: Provider<ConnectedSensor3>,
            userRepository: Provider<UserAuthRepository>,
            hrmSensorReceiver: Provider<HrmSensorController>
        ) = HrmViewModelFactory(
            sensorScanner,
            userRepository,
            hrmSensorReceiver
        )

        /**
         * Builds the ViewModel directly from already-resolved dependencies, so it can be called
         * without Providers.
         */
        fun createViewModel(
            sensorScanner: ConnectedSensor3,
            userRepository: UserAuthRepository,
            hrmSensorReceiver: HrmSensorController
        ) =
            HrmViewModel(
                sensorScanner,
                userRepository,
                hrmSensorReceiver
            )
    }

}
