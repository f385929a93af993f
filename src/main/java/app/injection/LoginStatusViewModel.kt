/*
 * Exposes the outcome of signing in with an email link as LiveData. handleDeepLink starts a
 * resource job on loginStatusDelegate, and observers of loginStatus see what that job emits.
 */
package app.injection

import android.net.Uri
import androidx.lifecycle.LiveData
import app.auth.UserAuthRepository
import app.coroutines.BaseViewModel
import app.exceptions.MissingParameterException
import app.resource.Resource
import app.resource.ResourceLiveData

internal class LoginStatusViewModel(
    private val userRepository: UserAuthRepository
) : BaseViewModel() {

    private val loginStatusDelegate = ResourceLiveData<UserWithStatus>()

    val loginStatus: LiveData<Resource<UserWithStatus>> by loginStatusDelegate

    fun handleDeepLink(uri: Uri?) {
        // Signs in with the link and publishes the result as a successful resource
        resourceManager.launchResource(loginStatusDelegate) {
            // A null uri ends the block with MissingParameterException before the repository is
            // called.
            val uriString = uri?.toString() ?: throw MissingParameterException()
            emitValue(Resource.Success(userRepository.signInWithEmailLink2(uriString)))
        }
    }
}
