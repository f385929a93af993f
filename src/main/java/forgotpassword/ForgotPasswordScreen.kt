/*
 * Hosts the forgot-password screen by casting the generic Screen to ForgotPasswordScreenKey,
 * observing the view model's state and rendering ForgotPasswordContent wired to setEmail and
 * resetPassword. When the state reports the email as sent, it returns the current email to the
 * calling activity and closes the screen through the back dispatcher. Nothing is drawn until the
 * first state value arrives.
 */
package forgotpassword

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.common.ChartState
import auth.forgotpassword.ForgotPasswordScreenKey
import compose.analytics.TrackScreenView
import compose.outcome.collectAsOutcomeState as collectAsStateDebounced
import screens.Screen
import navigation.screens.ScreenContent
import app.ui.android.findActivity

class ForgotPasswordScreen(
    private val viewModel: ForgotPasswordViewModel,
    private val analytics: Analytics
) : ScreenContent() {
    @Composable
    override fun content(screen: Screen) {
        // Precondition: only a ForgotPasswordScreenKey may be routed here, since any other Screen
        // makes this cast throw ClassCastException.
        this.showContent(screen as ForgotPasswordScreenKey)
    }

    @Composable
    fun showContent(key: ForgotPasswordScreenKey) {
        // Tracked once each time the screen enters the composition, not on every recomposition.
        analytics.TrackScreenView(ScreenEvent.ForgotPasswordOpen)

        // Holds null until the flow emits its first value, which is why both the effect and the
        // content below check for null.
        val state: ChartState<ForgotPasswordState>? = viewModel.state.collectAsStateDebounced().value

        val context: Context = LocalContext.current
        // Precondition: the composition's Context must resolve to a ComponentActivity, because
        // both setResult and the back dispatcher are reached through it, and the cast throws
        // otherwise.
        val activity: ComponentActivity = context.findActivity() as ComponentActivity

        // Runs once each time emailSent turns true; it then returns the email as
        // an "email" extra with RESULT_OK, then closes the screen through the back dispatcher.
        LaunchedEffect(state?.data?.emailSent == true) {
            val data: ForgotPasswordState? = state?.data
            if ((data != null) && data.emailSent) {
                val resultIntent: Intent = Intent()
                resultIntent.putExtra("email", data.currentEmail)
                activity.setResult(Activity.RESULT_OK, resultIntent)
                activity.onBackPressedDispatcher.onBackPressed()
            }
        }
        if (state != null) {
            ForgotPasswordContent(
                state = state,
                onEmailChanged = viewModel::setEmail,
                onBackClick = { activity.onBackPressedDispatcher.onBackPressed() },
                onValidateClick = viewModel::resetPassword
            )
        }
    }
}
