/*
 * Renders the goal picker and wires it to the view model. It collects the loading state and the
 * selection, shows an error dialog on failure, and moves to the success screen once the loading
 * state carries true. Taps call increment, decrement or saveGoal and add a vibration cue, and back
 * goes through the activity's back dispatcher. SetGoalScreen2.showMainContent does the drawing.
 */
package goalsetting

import android.os.Vibrator
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.common.ChartState
import app.components.ErrorDialog
import app.compose.collectOutcomeAsState
import app.resources2.DialogStringResources
import app.error3.commonDescription
import app.navigation.Navigator
import app.res.StringIds
import app.screen2.GoalSetSuccessScreenKey
import app.screen2.SetGoalScreenKey
import navigation.screens.Screen as ComposeScreen
import screens.Screen
import app.util.VibrationHelper
import app.ui.android.findActivity
import compose.analytics.TrackScreenView
import navigation.instructions.navigateToScreenWithDirection

class SetGoalScreen(
	private val viewModel: GoalSetViewModelContract,
	private val navigator: Navigator,
	private val analytics: Analytics
) : ComposeScreen<Screen>() {
	@Composable
	override fun Content(key: Screen) {
		// A key of any other type makes this cast throw.
		Content(key as SetGoalScreenKey)
	}

	@Composable
	fun Content(key: SetGoalScreenKey) {
		// Logged once each time the screen enters the composition, not on every recomposition.
		analytics.TrackScreenView(ScreenEvent.SetGoalOpen)

		val activityContext = LocalContext.current.findActivity()

		// Throws if the found activity is not a ComponentActivity, and onBackPressedDispatcher
		// needs this type.
		val activity = activityContext as ComponentActivity
		val vibrator = remember(activity) {
			// Remembered per activity, so the service is fetched once rather than on every
			// recomposition. The !! fails if no vibrator service is returned.
			ContextCompat.getSystemService(activity, Vibrator::class.java)!!
		}

		val itemState = viewModel.loadingState.collectOutcomeAsState().value
		// The initial 3 matches the view model's default and applies only until the flow's value
		// arrives.
		val goalSelection = viewModel.currentGoalSelection.collectAsState(GoalSelectionState(3)).value

		if (itemState is ChartState.ChartStateError) {
			ErrorDialog(
				itemState.error,
				stringResource(DialogStringResources.errorTitle),
				itemState.error.commonDescription().description,
				stringResource(StringIds.ok)
			)
		} else if (itemState is ChartState.ChartStateLoading && itemState.data as Boolean) {
			// Keyed on Unit, so navigation fires once while this branch stays composed, not on
			// each recomposition.
			LaunchedEffect(Unit) {
				navigateToScreenWithDirection(navigator, GoalSetSuccessScreenKey)
			}
		}

		SetGoalScreen2.showMainContent(
			selection = goalSelection,
			onBack = { activity.onBackPressedDispatcher.onBackPressed() },
			onIncrement = {
				viewModel.increment()
				VibrationHelper.vibrateTick(vibrator)
			},
			onDecrement = {
				viewModel.decrement()
				VibrationHelper.vibrateTick(vibrator)
			},
			onSave = {
				viewModel.saveGoal()
				VibrationHelper.vibrateDouble(vibrator)
			},
			itemLoadingState = itemState
		)
	}
}
