/*
 * Wraps a launch intent and the injected user repository into a LaunchViewModel, flagging launches
 * that carry login extras.
 */
package app.user

import android.content.Intent
import app.auth.UserAuthRepository
import javax.inject.Inject
import si.garratia.impactwrap.oneplatform.ui.LaunchViewModel

/**
 * Builds the launch screen's view model for a launch intent. An intent that carries login
 * credentials ("LOGIN_USERNAME" and "LOGIN_PASSWORD") comes from a login and is signed in with.
 */
class ScreenResolver @Inject constructor(private val userRepository: UserAuthRepository) {
    /**
     * fromLogin is true only when both extras are present; an intent with just a username is
     * treated as a normal launch.
     */
    fun resolve(intent: Intent): LaunchViewModel = LaunchViewModel(
        launchIntent = intent,
        fromLogin = intent.hasExtra("LOGIN_USERNAME") && intent.hasExtra("LOGIN_PASSWORD"),
        userRepository = userRepository,
    )
}
