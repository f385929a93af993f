/*
 * Gives the login and sign-up screens role names for their input fields, the password sign-in view
 * model and the landing screen's log-in link. A sign-in is started with signIn, followed through
 * getLiveData, and dropped with clear.
 */
package si.garratia.impactwrap.oneplatform.ui.login

import android.widget.EditText
import login.PasswordLoginViewModel
import ui.binding.EditTextBinding
import ui.binding.SearchBarBinding2

/** The text field of the e-mail input of the login and sign-up forms. */
internal val EditTextBinding.emailEditText: EditText get() = inputText

/** The text field of the password input of the login and sign-up forms. */
internal val SearchBarBinding2.editPassword: EditText get() = input

/** The state of the password sign-in. */
internal fun PasswordLoginViewModel.getLiveData() = loginState

/**
 * Email and password reach loginWithPassword exactly as given, with no trimming or checks here.
 */
internal fun PasswordLoginViewModel.signIn(email: String, password: String) = loginWithPassword(email, password)

/** Drops the password sign-in that is running. */
internal fun PasswordLoginViewModel.clear() = removeLoginSources()

/** The "log in" link of the landing screen. */
internal val ui.binding.VideoHeaderBinding.titleText: android.widget.TextView get() = videoTitleView
