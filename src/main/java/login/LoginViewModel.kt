/*
 * Holds two asynchronous login results as LiveData: whether an email is registered, and the
 * outcome of the sign-in step. Each action launches work through the base class's resourceManager
 * into a private ResourceLiveData. The public loginMethod and loginState are read-only views
 * delegating to those. removeLoginSources cancels the work bound to both.
 */
package login

import androidx.lifecycle.LiveData
import app.auth.UserAuthRepository
import app.coroutines.BaseViewModel
import app.resource.Resource
import app.resource.ResourceLiveData
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import javax.inject.Inject

class LoginViewModel @Inject constructor(
    private val userRepository: UserAuthRepository,
    val passwordLogin: PasswordLoginViewModel
) : BaseViewModel() {

    private val _loginMethod: ResourceLiveData<EmailExistence> = ResourceLiveData()
    private val _loginState: ResourceLiveData<Unit?> = ResourceLiveData()

    val loginMethod: LiveData<Resource<out EmailExistence>> by _loginMethod
    val loginState: LiveData<Resource<out Unit?>> by _loginState

    fun removeLoginSources() {
        resourceManager.cancel(_loginMethod)
        resourceManager.cancel(_loginState)
    }

    /**
     * Checks if a given [email] exists as a Firebase user.
     */
    fun checkEmailExists(email: String) {
        resourceManager.launchResource(_loginMethod) {
            when (val result = userRepository.fetchSignInMethods(email)) {
                // A missing email becomes an error rather than a value. EMAIL_DOES_NOT_EXIST
                // yields Resource.Error carrying a FirebaseAuthInvalidUserException with code
                // user_not_found. Any other EmailExistence is passed through as Success.
                EmailExistence.EMAIL_DOES_NOT_EXIST -> emitValue(Resource.Error(FirebaseAuthInvalidUserException("user_not_found", "User $email does not exist")))
                else ->  emitValue(Resource.Success(result))
            }
        }
    }

    fun loginWithPassword(email: String, password: String?) {
        resourceManager.launchResource(_loginState) {
            // Success(Unit) is emitted only after sendSignInLink returns. The password is
            // forwarded as given, including null.
            userRepository.sendSignInLink(email, password)
            emitValue(Resource.Success(Unit))
        }
    }
}
