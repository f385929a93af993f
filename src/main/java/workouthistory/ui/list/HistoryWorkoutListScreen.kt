/*
 * Renders the workout history list from the view model's state and routes user actions to
 * navigation, analytics and support email. Content records a screen view, then collects state. It
 * keeps one lazy list state that both scroll-to-top paths move, and it provides a date-time
 * formatter to MainContent through a composition local.
 */
package workouthistory.ui.list

import androidx.activity.ComponentActivity
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.datetime.TimeProvider
import app.datetime.WorkoutFormatter
import time.ComposeAndroidDateTimeFormatter
import time.localFormatter
import app.navigation.Navigator
import app.navigation.history.HistoryWorkoutDetailsKey
import app.navigation.history.HistoryWorkoutListScreenKey
import compose.outcome.collectAsOutcomeState as collectAsScreenState
import app.ui.android.emailSupport
import app.ui.android.findActivity
import compose.analytics.TrackScreenView
import kotlinx.coroutines.launch
import navigation.instructions.navigateToScreen
import alvifen.DoOnAlviFen
import navigation.screens.Screen

class HistoryWorkoutListScreen(
    private val viewModel: HistoryWorkoutListViewModel,
    private val navigator: Navigator,
    private val analytics: Analytics,
    private val formatter: WorkoutFormatter,
    private val timeProvider: TimeProvider
) : Screen<HistoryWorkoutListScreenKey>() {
    @Composable
    override fun Content(key: HistoryWorkoutListScreenKey) {
        analytics.TrackScreenView(screen = ScreenEvent.WorkoutHistoryListOpen)
        val state = viewModel.state.collectAsScreenState().value

        // The cast fails if the found activity is not a ComponentActivity. The activity is needed
        // for the back dispatcher and for the support email.
        val activity = LocalContext.current.findActivity() as ComponentActivity
        val scope = rememberCoroutineScope()
        val listState = rememberLazyListState()
        // Scroll back to the top when the screen is reset
        DoOnAlviFen {
            // animateScrollToItem suspends, so it is launched in the composition-bound scope
            // rather than called in the callback.
            scope.launch {
                listState.animateScrollToItem(0)
            }
        }

        // Jump to the top whenever the key carries a new scroll request
        var selectedScroll by remember { mutableStateOf<Int?>(null) }
        // The effect reruns whenever scrollHistoryToTopKey changes, and the remembered value
        // blocks a second jump for a value already handled. Because selectedScroll starts null, a
        // first key of null does not scroll, but a first key of 3 does.
        LaunchedEffect(key.scrollHistoryToTopKey) {
            if (selectedScroll != key.scrollHistoryToTopKey) {
                selectedScroll = key.scrollHistoryToTopKey
                listState.scrollToItem(0)
            }
        }

        CompositionLocalProvider(localFormatter provides ComposeAndroidDateTimeFormatter(formatter)) {
            // Reaching the bottom loads the next page and swipe triggers a refresh, both in the
            // view model. A workout tap opens details with its id, whether gymDisplay is set, and
            // the key's pack id. A comments tap logs an event and opens support email. Close
            // appears only when the key has a workout template id, and it acts as a back press.
            MainContent(
                state = state,
                timeProvider = timeProvider,
                onScrolledToBottom = viewModel::loadPagination,
                onRefresh = viewModel::swipeRefresh,
                onWorkoutClick = {
                    navigator.navigateToScreen(
                        HistoryWorkoutDetailsKey(it.id, it.gymDisplay != null, packId = key.packId)
                    )
                },
                onCommentsClick = {
                    analytics.trackEvent("locked_workout_tapped")
                    activity.emailSupport()
                },
                onClose = { activity.onBackPressedDispatcher.onBackPressed() },
                showClose = key.workoutTemplateId != null,
                listState = listState
            )
        }
    }
}
