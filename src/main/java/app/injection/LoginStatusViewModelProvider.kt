/*
 * Builds LoginStatusViewModel instances for dependency injection. get resolves the repository
 * provider and passes the result to newInstance, so each get call yields a new view model.
 */
package app.injection

import app.auth.UserAuthRepository
import dagger.internal.Factory
import javax.inject.Provider

internal class LoginStatusViewModelProvider(
    private val userRepository: Provider<UserAuthRepository>
) : Factory<LoginStatusViewModel> {
    override fun get(): LoginStatusViewModel = newInstance(userRepository.get())

    companion object {
        @JvmStatic
        fun create(userRepository: Provider<UserAuthRepository>): LoginStatusViewModelProvider =
            LoginStatusViewModelProvider(userRepository)

        // Takes an already resolved repository, for callers that hold no Provider.
        fun newInstance(userRepository: UserAuthRepository): LoginStatusViewModel =
            LoginStatusViewModel(userRepository)
    }
}
