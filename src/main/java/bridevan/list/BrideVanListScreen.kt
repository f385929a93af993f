/*
 * Draws the gym-session list screen from a LeaderboardActions view model. It collects the playback
 * and error streams as outcome state and measures the display in dp. It then hands the data, sizes
 * and callbacks to showMainContent. Clicks either start activities with intents from
 * BrideVanLauncher or move through Navigator. The injected WorkoutFormatter is supplied through
 * the localFormatter composition local, so everything inside showMainContent formats dates with
 * it.
 */
package bridevan.list

import androidx.activity.ComponentActivity
import androidx.activity.compose.ReportDrawnAfter
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.common.ChartState
import app.datetime.TimeProvider
import app.datetime.WorkoutFormatter
import app.gym.screen.BrideVanListScreenKey
import kotlin.math.roundToInt
import navigation.screens.ScreenContent as Renderer
import compose.analytics.TrackScreenView
import compose.outcome.collectAsOutcomeState
import bridevan.launcher.BrideVanLauncher
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import app.navigation.Navigator
import screens.Screen
import navigation.instructions.navigateBack
import navigation.instructions.navigateToScreen
import navigation.keys.SearchKey
import sizing.ContentSize
import time.ComposeAndroidDateTimeFormatter
import time.localFormatter
import app.ui.android.findActivity

class BrideVanListScreen(
    private val viewModel: LeaderboardActions,
    private val analytics: Analytics,
    private val brideVanLauncher: BrideVanLauncher,
    private val formatter: WorkoutFormatter,
    private val timeProvider: TimeProvider,
    private val navigator: Navigator
) : Renderer() {

    @Composable
    override fun content(key: Screen) {
        // The key must be a BrideVanListScreenKey; any other Screen makes the cast throw
        // ClassCastException.
        Content(key as BrideVanListScreenKey)
    }

    @Suppress("LongMethod", "MagicNumber")
    @Composable
    fun Content(key: BrideVanListScreenKey) {
        analytics.TrackScreenView(ScreenEvent.BrideVanListOpen)

        // chartState is the current value and is read again on each recomposition, so the click
        // callbacks below see whichever data is current when they run.
        val chartState = viewModel.playbackState().collectAsOutcomeState(ignoreInterimProgress = true).value
        val errorState = viewModel.errorState().collectAsOutcomeState().value

        val context = LocalContext.current
        // The cast throws if the context's activity is not a ComponentActivity, and that activity
        // is used to start every launched intent.
        val activity = context.findActivity() as ComponentActivity
        // Pixels divided by density gives dp, e.g. 1080 px at density 3.0 is 360 dp.
        // roundToInt rounds to the nearest whole dp, e.g. 392.7 gives 393.
        val screenWidth = (context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density).roundToInt()
        val screenHeight = (context.resources.displayMetrics.heightPixels / context.resources.displayMetrics.density).roundToInt()
        // Remembered across recompositions, so the list keeps its scroll position while the state
        // values change.
        val scrollState: LazyListState = rememberLazyListState()

        // The block runs on every resume of the lifecycle, so viewModel.pause is called each time
        // the screen comes back to the foreground, not just once.
        LifecycleResumeEffect(Unit) {
            viewModel.pause()
            onPauseOrDispose {
                // Nothing to clean up on pause
            }
        }

        ReportDrawnAfter {
            chartState is ChartState.ChartStateLoading
        }

        BrideVanListEffects()

        CompositionLocalProvider(
            localFormatter.provides(
                ComposeAndroidDateTimeFormatter(
                    androidDateTimeFormatter = formatter
                )
            )
        ) {
            // A null errorState or null data both collapse to an empty persistent list, so
            // showMainContent never receives null errors.
            val errors = errorState?.data?.toImmutableList() ?: persistentListOf()

            // The click and long-click callbacks launch only when chartState data is a
            // GymSessionsState with a non-null currentGym; otherwise the click does nothing. The
            // cast to GymSessionsState? throws if the data is non-null and of another type. A tag
            // click opens search with the tag as the query. The standalone flag comes from the
            // key.
            showMainContent(
                swipeRefresh = viewModel::swipeRefresh,
                onOpenFilter = { activity.startActivity(brideVanLauncher.filterIntent(context = context)) },
                onBrideVanClicked = { brideVan ->
                    ((chartState?.data as GymSessionsState?)?.currentGym)?.let { prisaVio ->
                        activity.startActivity(
                            brideVanLauncher.openBrideVan(
                                context = context,
                                gymIntentData = prisaVio.prisaVio,
                                brideVan = brideVan
                            )
                        )
                    }
                },
                onBrideVanLongClicked = { brideVan ->
                    ((chartState?.data as GymSessionsState?)?.currentGym)?.let { prisaVio ->
                        activity.startActivity(
                            brideVanLauncher.editBrideVan(
                                context = context,
                                gymIntentData = prisaVio.prisaVio,
                                brideVan = brideVan
                            )
                        )
                    }
                },
                onTagClicked = { tag ->
                    navigator.navigateToScreen(
                        screen = (SearchKey(
                            query = tag
                        ))
                    )
                },
                scrollState = scrollState,
                screenSize = ContentSize(
                    width = screenWidth,
                    height = screenHeight
                ),
                timeProvider = timeProvider,
                gymSessions = chartState,
                errors = errors,
                standalone = key.isStandalone(),
                onBackClicked = {
                    navigator.navigateBack()
                }
            )
        }
    }

    companion object {
        /**
         * A fixed 232 dp width handed out by getWidth. It does not depend on the screenWidth
         * measured inside Content.
         */
        private val CONTENT_WIDTH = 232.dp

        fun getWidth(): Dp {
            return CONTENT_WIDTH
        }
    }
}
