/*
 * Drives the password login step and reports the result as an AccountStatus. Both the email check
 * and the sign-in launch into the same loginState, so observers see a single stream of statuses
 * from whichever action ran. passwordResetState is exposed read-only. removeLoginSources cancels
 * only the work bound to loginState.
 */
package login

import androidx.lifecycle.LiveData
import app.auth.UserAuthRepository
import app.coroutines.BaseViewModel
import app.gym.model.AccountStatus
import app.resource.Resource
import app.resource.ResourceLiveData
import javax.inject.Inject

class PasswordLoginViewModel @Inject constructor(
    private val userRepository: UserAuthRepository,
) : BaseViewModel() {

    private val _loginState: ResourceLiveData<AccountStatus> = ResourceLiveData()
    private val _passwordResetState: ResourceLiveData<Unit?> = ResourceLiveData()

    val loginState: LiveData<Resource<out AccountStatus>> by _loginState
    val passwordResetState: LiveData<Resource<out Unit?>> by _passwordResetState

    fun removeLoginSources() {
        resourceManager.cancel(_loginState)
    }

    /**
     * Checks if a given [email] exists as a Firebase user.
     */
    fun checkEmailExists(email: String) {
        resourceManager.launchResource(_loginState) {
            when (val result = userRepository.fetchSignInMethods(email)) {
                // Unlike LoginViewModel, an unknown email is a Success with NOT_REGISTERED rather
                // than an error. Every other EmailExistence maps to EXISTING_USER.
                EmailExistence.EMAIL_DOES_NOT_EXIST -> emitValue(Resource.Success(AccountStatus.NOT_REGISTERED))
                else ->  emitValue(Resource.Success(AccountStatus.EXISTING_USER))
            }
        }
    }

    fun loginWithPassword(email: String, password: String) {
        resourceManager.launchResource(_loginState) {
            userRepository.signInWithEmail(email, password)

            // Sign-in must finish before fetchUserData runs, and the result decides the status: no
            // stored user data gives NEW_USER, and any data gives EXISTING_USER.
            val user = userRepository.fetchUserData()

            if (user == null) emitValue(Resource.Success(AccountStatus.NEW_USER))
            else emitValue(Resource.Success(AccountStatus.EXISTING_USER))
        }
    }
}
