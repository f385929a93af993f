/*
 * Builds PasswordLoginViewModel for Dagger. create keeps the repository provider, get resolves it
 * on each call, and newInstance runs the constructor, so every get returns a new view model.
 */
package login

import app.auth.UserAuthRepository
import dagger.internal.Factory

class PasswordLoginViewModelFactory(
    private val userRepository: javax.inject.Provider<UserAuthRepository>
) : Factory<PasswordLoginViewModel> {
    override fun get(): PasswordLoginViewModel {
        return newInstance(userRepository.get())
    }

    companion object {

        @JvmStatic
        fun create(userRepository: javax.inject.Provider<UserAuthRepository>): PasswordLoginViewModelFactory {
            return PasswordLoginViewModelFactory(userRepository)
        }

        fun newInstance(userRepository: UserAuthRepository): PasswordLoginViewModel {
            return PasswordLoginViewModel(userRepository)
        }
    }
}
