/*
 * Composes the workout history details screen. It collects the workout, title, notes, delete and
 * feedback streams from PackState, and sets up analytics, status bar, back handling and error
 * dialogs. It then passes every state and callback to HistoryWorkoutDetailsContent. A completed
 * deletion triggers back navigation. Each recomposition reads the latest values, so the callbacks
 * capture the current workout state.
 */
package app.history

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.LocalContext
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.common.ChartState
import compose.outcome.collectAsOutcomeState as collectAsStateWithDelays
import app.navigation.Navigator
import app.navigation.history.HistoryWorkoutDetailsKey
import navigation.screens.Screen as ComposeScreen
import app.ui.android.clearTranslucentStatus
import app.ui.android.emailSupport
import app.ui.android.findActivity
import launcher.WorkoutDetailsLauncher
import compose.analytics.TrackScreenView
import navigation.instructions.navigateBack
import navigation.instructions.navigateToScreen
import navigation.keys.LeaderboardKey
import app.screen2.SingletonScreenKey

internal class HistoryWorkoutDetailsEntry(
    private val viewModel: PackState,
    private val navigator: Navigator,
    private val analytics: Analytics,
    private val workoutDetailsLauncher: WorkoutDetailsLauncher,
) : ComposeScreen<HistoryWorkoutDetailsKey>() {

    @Composable
    private fun ChartState<DeleteHistoryWorkoutState>?.goBackWhenWorkoutDeleted(activity: ComponentActivity) {
        // SideEffect runs after every successful composition, so the check sees the latest delete
        // state; clearTranslucentStatus runs on every pass, deleted or not.
        SideEffect {
            // The == true comparison treats a null state, null data or null flag as not deleted.
            if (this?.data?.workoutDeleted == true) {
                navigator.navigateBack()
            }
            activity.clearTranslucentStatus()
        }
    }

    @Composable
    override fun Content(key: HistoryWorkoutDetailsKey) {
        analytics.TrackScreenView(ScreenEvent.WORKOUT_HISTORY_DETAILS(key.workoutId))
        // Each stream is read once per composition, and its value can be null before any data
        // arrives.
        val workoutDetailsState = viewModel.getWorkoutState().collectAsStateWithDelays().value
        val historyTitleState = viewModel.observeTitleState().collectAsStateWithDelays().value
        val historyNotesState = viewModel.observeNotesState().collectAsStateWithDelays().value
        val deleteHistoryWorkoutState = viewModel.getActionState().collectAsStateWithDelays().value
        // Feedback uses plain collectAsState with a null initial value, so it stays null until the
        // first emission.
        val heartRateProgressState = viewModel.getFeedbackState()
            .collectAsState(initial = null).value
        val context = LocalContext.current
        // Requires the context to resolve to a ComponentActivity; the cast throws otherwise.
        val activity: ComponentActivity = context.findActivity() as ComponentActivity
        // Analytics reporting and the load-error dialog are composed only once a workout state
        // exists.
        workoutDetailsState?.let { HandleAnalyticsReporting(it, analytics, key.workoutId) }
        deleteHistoryWorkoutState.goBackWhenWorkoutDeleted(activity)
        HandleStatusBarColor(workoutDetailsState, key, navigator)
        // Null while a state has no data yet.
        OnBackHandler(navigator, historyNotesState?.data, historyTitleState?.data)
        workoutDetailsState?.let { ShowLoadingErrorDialog(it, navigator) }
        deleteHistoryWorkoutState?.let { ShowDeleteErrorDialog(it) }
        val isEditing = viewModel.isMetric()
        HistoryWorkoutDetailsContent(
            workoutDetailsState,
            historyTitleState,
            historyNotesState,
            deleteHistoryWorkoutState,
            heartRateProgressState,
            isEditing,
            { activity.onBackPressedDispatcher.onBackPressed() },
            viewModel::resetNotesEdits,
            viewModel::updateEditedNotes,
            viewModel::saveChangesIfEdited,
            viewModel::setNotesEditMode,
            viewModel::loadSummary,
            {
                // Tapping a locked workout logs an event before opening a support email.
                analytics.trackEvent("locked_workout_tapped")
                activity.emailSupport()
            },
            { activity.startActivity(workoutDetailsLauncher.createHeartRateIntent(context, it)) },
            viewModel::clearFeedback,
            viewModel::updateEditedTitle,
            viewModel::cancelEdits,
            {
                // Opens the leaderboard for this workout, passing the key's shareToken as
                // templateId.
                navigator.navigateToScreen(LeaderboardKey(workoutId = key.workoutId, templateId = key.shareToken))
            },
            {
                // Uses the state captured in this composition; with no data or no summary, the
                // share tap does nothing.
                val workout = workoutDetailsState?.data
                workout?.workoutSummary?.let { summary ->
                    activity.startActivity(workoutDetailsLauncher.createShareWorkoutIntent(context, summary.id, null))
                }
            },
            workoutDetailsLauncher,
            { navigator.navigateToScreen(SingletonScreenKey) },
        )
    }

}
