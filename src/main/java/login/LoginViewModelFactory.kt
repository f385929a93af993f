/*
 * Builds LoginViewModel instances for Dagger. create stores the two providers, get resolves both
 * and passes them to newInstance, and newInstance calls the constructor directly.
 */
package login

import app.auth.UserAuthRepository
import dagger.internal.Factory

class LoginViewModelFactory(
    private val userRepository: javax.inject.Provider<UserAuthRepository>,
    private val passwordLogin: javax.inject.Provider<PasswordLoginViewModel>
) : Factory<LoginViewModel> {
    /**
     * Both providers are resolved on every call, so each get returns a new LoginViewModel.
     */
    override fun get(): LoginViewModel {
        return newInstance(userRepository.get(), passwordLogin.get())
    }

    companion object {

        @JvmStatic
        fun create(userRepository: javax.inject.Provider<UserAuthRepository>, passwordLogin: javax.inject.Provider<PasswordLoginViewModel>): LoginViewModelFactory {
            return LoginViewModelFactory(userRepository, passwordLogin)
        }

        fun newInstance(userRepository: UserAuthRepository, passwordLogin: PasswordLoginViewModel): LoginViewModel {
            return LoginViewModel(userRepository, passwordLogin)
        }
    }
}
