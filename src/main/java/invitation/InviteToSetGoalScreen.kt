/*
 * Invite screen that logs a screen view and then shows the shared main content. Its close button
 * goes through the activity's back dispatcher, and its set-goal button navigates to
 * SetGoalScreenKey.
 */
package invitation

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.navigation.Navigator
import app.screen2.SetGoalScreenKey
import app.screen2.SingletonScreenKey
import compose.analytics.TrackScreenView
import navigation.screens.Screen as ScreenBase
import app.ui.android.findActivity
import navigation.instructions.navigateToScreenWithDirection

class InviteToSetGoalScreen(
    private val navigator: Navigator,
    private val analytics: Analytics
) : ScreenBase<SingletonScreenKey>() {

    @Composable
    override fun Content(key: SingletonScreenKey) {
        analytics.TrackScreenView(ScreenEvent.SetGoalPromptOpen)
        val context = LocalContext.current
        // The host activity must be a ComponentActivity, which supplies onBackPressedDispatcher;
        // the cast throws for any other activity type.
        val activity = context.findActivity() as ComponentActivity
        showMainContent(
            onBack = {
                activity.onBackPressedDispatcher.onBackPressed()
            },
            onSetGoal = {
                navigateToScreenWithDirection(navigator, SetGoalScreenKey())

            }
        )
    }
}
