/*
 * Dagger factory for UserInfoViewModel. get resolves each of the four providers and passes the
 * values to newInstance, which calls the constructor; create wraps the providers in a factory, and
 * newInstance can build the view model directly from ready dependencies.
 */
package app.home

import achievements.AchievementsRepository
import androidx.lifecycle.LiveData
import app.auth.UserAuthRepository
import app.bluetooth.BluetoothStatus
import app.bluetooth.ConnectedSensor3
import dagger.internal.Factory
import javax.inject.Provider

class UserInfoViewModel_Factory(
    private val userRepository: Provider<UserAuthRepository>,
    private val achievementsRepository: Provider<AchievementsRepository>,
    private val sensorScanner: Provider<ConnectedSensor3>,
    private val bluetoothAdapterStateProvider: Provider<LiveData<BluetoothStatus>>
) : Factory<UserInfoViewModel> {
    /**
     * Providers are resolved on every call, so each get builds a new view model with whatever
     * instances the providers return at that moment.
     */
    override fun get(): UserInfoViewModel {
        return newInstance(
            userRepository.get(),
            achievementsRepository.get(),
            sensorScanner.get(),
            bluetoothAdapterStateProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            userRepository: Provider<UserAuthRepository>,
            achievementsRepository: Provider<AchievementsRepository>,
            sensorScanner: Provider<ConnectedSensor3>,
            bluetoothAdapterStateProvider: Provider<LiveData<BluetoothStatus>>
        ): UserInfoViewModel_Factory {
            // No caching; each create returns a new factory.
            return UserInfoViewModel_Factory(
                userRepository,
                achievementsRepository,
                sensorScanner,
                bluetoothAdapterStateProvider
            )
        }

        /**
         * Argument order must match the UserInfoViewModel constructor: user repository,
         * achievements repository, sensor scanner, Bluetooth status LiveData.
         */
        fun newInstance(
            userRepository: UserAuthRepository,
            achievementsRepository: AchievementsRepository,
            sensorScanner: ConnectedSensor3,
            bluetoothAdapterStateProvider: LiveData<BluetoothStatus>
        ): UserInfoViewModel {
            return UserInfoViewModel(
                userRepository,
                achievementsRepository,
                sensorScanner,
                bluetoothAdapterStateProvider
            )
        }
    }
}
