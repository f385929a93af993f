/*
 * Renders the goal-set success screen for the navigation layer. The generic Content narrows the
 * key to GoalSetSuccessScreenKey, records a screen-view event, then draws the shared content with
 * real navigation actions.
 */
package goal.success

import androidx.compose.runtime.Composable
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.navigation.Navigator
import navigation.screens.Screen as Renderer
import app.screen2.GoalSetSuccessScreenKey
import navigation.keys.ScreenKey
import compose.analytics.TrackScreenView
import navigation.instructions.navigateBack
import navigation.instructions.navigateToScreenWithDirection
import navigation.keys.WorkoutPacksListScreenKey

class GoalSetSuccessScreen2(
    private val navigator: Navigator,
    private val analytics: Analytics
) : Renderer<ScreenKey>() {

    @Composable
    override fun Content(key: ScreenKey) {
        // The cast throws ClassCastException if any other key type is passed.
        Content(key as GoalSetSuccessScreenKey)
    }

    @Composable
    fun Content(key: GoalSetSuccessScreenKey) {
        analytics.TrackScreenView(ScreenEvent.SetGoalCelebrationOpen)
        // Next step opens the workout packs list with a null argument, and cancel goes back
        // through the navigator.
        GoalSetSuccessScreen.content(
            onNextStepSelect = { navigator.navigateToScreenWithDirection(WorkoutPacksListScreenKey(null)) },
            onCancelSelect = { navigator.navigateBack() },
        )
    }
}
