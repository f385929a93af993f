/*
 * Produces a single login state for LaunchActivity. On creation it may first sign in with
 * credentials carried by the launch intent. It then reads login status and initial user info and
 * publishes both through a state flow, which collectors see only once it is filled.
 */
package si.garratia.impactwrap.oneplatform.ui

import android.content.Intent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.UserAuthRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import session.LoginState

class LaunchViewModel(
    private val launchIntent: Intent,
    private val fromLogin: Boolean,
    private val userRepository: UserAuthRepository
) : ViewModel() {

    interface ViewModelFactory {
        fun create(intent: Intent): LaunchViewModel
    }

    /**
     * null means "not loaded yet". Because a StateFlow keeps its latest value, a collector that
     * arrives after loading still receives the state.
     */
    private val _loginStateFlow = MutableStateFlow<LoginState?>(null)

    val loginStateFlow: Flow<LoginState> = _loginStateFlow.filterNotNull()

    init {
        viewModelScope.launch {
            // Complete the sign in with the credentials passed from the login screen
            if (fromLogin) {
                // Sign-in is attempted only when fromLogin is true and both extras are present. If
                // either extra is missing, sign-in is skipped without error and the login status
                // is still read.
                launchIntent.getStringExtra("LOGIN_USERNAME")?.let { username ->
                    launchIntent.getStringExtra("LOGIN_PASSWORD")?.let {password ->
                        userRepository.signInWithEmail(username, password)
                    }
                }
            }
            // Both values are read after any sign-in attempt, so they reflect its outcome.
            val isLoggedIn = userRepository.isLoggedIn()
            val userInfo = userRepository.awaitInitialUserInfo()
            _loginStateFlow.value = LoginState(isLoggedIn, userInfo)
        }
    }
}
