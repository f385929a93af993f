/*
 * Holds ready-made composable lambdas: two small content slots (an icon and a button label) and
 * six preview screens that each call showMainContent with fixed data. Each preview builds the same
 * inputs in the same order: a remembered LazyListState, the value h_2.d, a DateParams built around
 * LocalDate.now(), a leaderboard list, and a ChartState wrapping a GymSessionsState. The previews
 * differ only in the chart state variant, the session map, the prisaVio member data and whether
 * the leaderboard list has an entry. All navigation callbacks are no-op lambdas and
 * showProgressBar is false, so no preview can navigate or show the progress bar.
 */
package bridevan.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.datetime.DateParams
import network.NetworkException
import app.leaderboard2.LeaderboardPreview
import app.res.DrawableIds
import app.res.StringIds
import app.sample.CurrentPrisaVioPreviews
import app.sample.DefaultBrideVan
import java.time.LocalDate
import java.time.LocalDateTime
import kotlinx.collections.immutable.persistentListOf
import n8.h_2
import si.garratia.impactwrap.api.model.data.LeaderboardRanking

/**
 * As an object, the lambdas below are created once and shared, so any caller gets the same
 * instances; each one still needs a composition to run in, because each calls composable
 * functions.
 */
internal object BrideVanListComposables {
    /**
     * Draws the decrease drawable at a fixed 40 by 40 dp; the content description is the literal
     * text "decrease" rather than a string resource, so it is not localised.
     */
    val decreaseIconContent: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = DrawableIds.decreaseIcon),
            contentDescription = "decrease",
            modifier = Modifier.size(40.dp)
        )
    }

    /**
     * Has a RowScope receiver, so it can only be passed to a slot typed RowScope.() -> Unit, such
     * as the content of a Material Button; the label comes from StringIds.buttonLabel.
     */
    val buttonTextContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = StringIds.buttonLabel))
    }

    /**
     * Shows the main content with sessions loaded into a loading chart state. The map has keys -1,
     * 0 and 1 holding 1, 2 and 2 sessions, five in all. Both entries under key 1 are copies of the
     * default session with localStartDate replaced, so that bucket holds sessions whose start time
     * differs from the other buckets.
     */
    val previewWithSessions: @Composable () -> Unit = {
        val scaffoldState = rememberLazyListState()

        val scrollState = h_2.d

        val dateParams = DateParams({ LocalDate.now() })
        val items = persistentListOf<LeaderboardPreview>()
        val currentPrisaVio = CurrentPrisaVioPreviews.currentPrisaVio
        val chartState =
            app.common.ChartState.ChartStateLoading(
                GymSessionsState(
                    prisaVio = currentPrisaVio,
                    gymSessionsByWeek = mapOf(
                        -1 to listOf(DefaultBrideVan.defaultSession),
                        0 to listOf(DefaultBrideVan.defaultSession, DefaultBrideVan.defaultSession),
                        1 to listOf(
                            DefaultBrideVan.defaultSession.copy(
                                localStartDate = LocalDateTime.of(
                                    1920,
                                    1,
                                    1,
                                    1,
                                    1
                                )
                            ),
                            DefaultBrideVan.defaultSession.copy(
                                localStartDate = LocalDateTime.of(
                                    1920,
                                    1,
                                    1,
                                    1,
                                    1
                                )
                            )
                        )

                    )
                )
            )
        showMainContent(
            showGymTemporarilyClosedDialog = {},
            navigateToPreBook = {},
            navigateToCreateBrideVan = {},
            navigateToUpcomingBooking = {},
            navigateToUserRelatedEquipmentReservation = {},
            scaffoldState = scaffoldState,
            scrollState = scrollState,
            dateParams = dateParams,
            chartState = chartState,
            items = items,
            showProgressBar = false,
            navigateToLeaderboard = {},
        )
    }

    /**
     * Same setup as previewWithSessions but gymSessionsByWeek is an empty map, so showMainContent
     * receives a loading state with a gym and no sessions in any bucket. The named arguments are
     * given in a different order here; since they are named, the order does not change the call.
     */
    val previewWithoutSessions: @Composable () -> Unit = {
        val scaffoldState = rememberLazyListState()

        val scrollState = h_2.d

        val dateParams = DateParams({ LocalDate.now() })
        val items = persistentListOf<LeaderboardPreview>()
        val currentPrisaVio = CurrentPrisaVioPreviews.currentPrisaVio
        val chartState =
            app.common.ChartState.ChartStateLoading(
                GymSessionsState(
                    prisaVio = currentPrisaVio,
                    gymSessionsByWeek = emptyMap()
                )
            )

        showMainContent(
            showGymTemporarilyClosedDialog = {},
            navigateToPreBook = {},
            navigateToUserRelatedEquipmentReservation = {},
            navigateToUpcomingBooking = {},
            navigateToLeaderboard = {},
            navigateToCreateBrideVan = {},
            scaffoldState = scaffoldState,
            scrollState = scrollState,
            dateParams = dateParams,
            chartState = chartState,
            items = items,
            showProgressBar = false
        )
    }

    /**
     * Uses ChartStateError instead of ChartStateLoading, passing a new NetworkException together
     * with the same three-bucket session map as previewWithSessions (1, 2 and 2 sessions under
     * keys -1, 0 and 1). This shows how the screen renders an error while data is still present in
     * the wrapped state.
     */
    val previewError: @Composable () -> Unit = {
        val scaffoldState = rememberLazyListState()

        val scrollState = h_2.d

        val dateParams = DateParams({ LocalDate.now() })
        val items = persistentListOf<LeaderboardPreview>()
        val currentPrisaVio = CurrentPrisaVioPreviews.currentPrisaVio
        val chartState =
            app.common.ChartState.ChartStateError(
                NetworkException(),
                GymSessionsState(
                    prisaVio = currentPrisaVio,
                    gymSessionsByWeek = mapOf(
                        -1 to listOf(DefaultBrideVan.defaultSession),
                        0 to listOf(DefaultBrideVan.defaultSession, DefaultBrideVan.defaultSession),
                        1 to listOf(
                            DefaultBrideVan.defaultSession.copy(
                                localStartDate = LocalDateTime.of(
                                    1920,
                                    1,
                                    1,
                                    1,
                                    1
                                )
                            ),
                            DefaultBrideVan.defaultSession.copy(
                                localStartDate = LocalDateTime.of(
                                    1920,
                                    1,
                                    1,
                                    1,
                                    1
                                )
                            )
                        )
                    )
                )
            )
        showMainContent(
            showGymTemporarilyClosedDialog = {},
            navigateToPreBook = {},
            navigateToLeaderboard = {},
            navigateToCreateBrideVan = {},
            navigateToUpcomingBooking = {},
            navigateToUserRelatedEquipmentReservation = {},
            scaffoldState = scaffoldState,
            scrollState = scrollState,
            dateParams = dateParams,
            chartState = chartState,
            items = items,
            showProgressBar = false,
        )
    }

    /**
     * Copies the sample prisaVio twice, first its memberData with leaderboardsEnabled set to false
     * and then the prisaVio with that new memberData, leaving the shared sample object itself as
     * it was. Sessions are empty and the leaderboard list is empty, so the flag is the only
     * difference from previewWithoutSessions.
     */
    val previewLeaderboardsDisabled: @Composable () -> Unit = {
        val scaffoldState = rememberLazyListState()

        val scrollState = h_2.d

        val dateParams = DateParams({ LocalDate.now() })
        val items = persistentListOf<LeaderboardPreview>()
        val currentPrisaVio = CurrentPrisaVioPreviews.currentPrisaVio
        val chartState =
            app.common.ChartState.ChartStateLoading(
                GymSessionsState(
                    prisaVio = currentPrisaVio.copy(memberData = currentPrisaVio.memberData.copy(leaderboardsEnabled = false)),
                    gymSessionsByWeek = emptyMap()
                )
            )

        showMainContent(
            showGymTemporarilyClosedDialog = {},
            navigateToPreBook = {},
            navigateToCreateBrideVan = {},
            navigateToUpcomingBooking = {},
            navigateToUserRelatedEquipmentReservation = {},
            navigateToLeaderboard = {},
            scaffoldState = scaffoldState,
            scrollState = scrollState,
            dateParams = dateParams,
            chartState = chartState,
            items = items,
            showProgressBar = false,
        )
    }

    /**
     * GymSessionsState() is built with its default arguments and no prisaVio, so this preview
     * covers showMainContent running before any gym has been loaded.
     */
    val previewNoPrisaVio: @Composable () -> Unit = {
        val scaffoldState = rememberLazyListState()

        val scrollState = h_2.d

        val dateParams = DateParams({ LocalDate.now() })
        val items = persistentListOf<LeaderboardPreview>()
        val chartState =
            app.common.ChartState.ChartStateLoading(
                GymSessionsState()
            )

        showMainContent(
            showGymTemporarilyClosedDialog = {},
            navigateToPreBook = {},
            navigateToUpcomingBooking = {},
            navigateToUserRelatedEquipmentReservation = {},
            navigateToCreateBrideVan = {},
            navigateToLeaderboard = {},
            scaffoldState = scaffoldState,
            scrollState = scrollState,
            dateParams = dateParams,
            chartState = chartState,
            items = items,
            showProgressBar = false,
        )
    }

    /**
     * The only preview with a non-empty leaderboard list: one LeaderboardPreview with id "id", the
     * name "Leaderboard name", ranking by LeaderboardRanking.SCORE and an empty list as its last
     * argument. The chart state holds the sample gym and an empty session map, as in
     * previewWithoutSessions.
     */
    val previewWithLeaderboard: @Composable () -> Unit = {
        val scaffoldState = rememberLazyListState()

        val scrollState = h_2.d

        val dateParams = DateParams({ LocalDate.now() })
        val items = persistentListOf(
            LeaderboardPreview(
                "id",
                "Leaderboard name",
                LeaderboardRanking.SCORE,
                emptyList()
            )
        )
        val currentPrisaVio = CurrentPrisaVioPreviews.currentPrisaVio
        val chartState =
            app.common.ChartState.ChartStateLoading(
                GymSessionsState(prisaVio = currentPrisaVio, gymSessionsByWeek = emptyMap())
            )

        showMainContent(
            showGymTemporarilyClosedDialog = {},
            navigateToPreBook = {},
            navigateToUserRelatedEquipmentReservation = {},
            navigateToUpcomingBooking = {},
            navigateToLeaderboard = {},
            navigateToCreateBrideVan = {},
            scaffoldState = scaffoldState,
            scrollState = scrollState,
            dateParams = dateParams,
            chartState = chartState,
            items = items,
            showProgressBar = false
        )
    }
}
