/*
 * Renders the gym sessions list from the collected sessions state and adds a local filter by day.
 * The selector's days come from every session's start date. The chosen day is kept in composition
 * state and used to build a filtered copy of the state before it reaches MainContent. The screen's
 * callbacks pass straight through to MainContent. The notifications permission request runs apart
 * from the list, in BrideVanListEffects.
 */
package bridevan.list

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.common.ChartState
import app.common.mapChartState
import app.datetime.TimeProvider
import app.leaderboard2.LeaderboardPreview
import feedtags.FeedTagDataList
import imaging.SessionImageLoader
import java.time.LocalDate
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import si.garratia.impactwrap.bridevan.model.BrideVanData
import sizing.ContentSize

/** The gym sessions list's data: the current gym and its sessions grouped by day. */
typealias BrideVanListData = GymSessionsState

/** The sessions grouped by day (key -1: the ongoing or next session); null while none are known. */
val BrideVanListData.sessions: Map<Int, List<BrideVanData>>?
    get() = gymSessionsGrouped

object GymLogoDefaults {
    /** How far the gym logo scrolls above the top of the screen until it has faded out. */
    val fadeDistance = 200.dp
}

/** The side effects of the gym sessions list: asking for the notifications permission. */
@Composable
internal fun BrideVanListEffects() {
    HandleNotificationsPermission()
}

/**
 * The gym sessions list of [BrideVanListScreen]: a pull or the retry button reloads, a session
 * tap opens it and its action edits the check-in, the settings button (not in the standalone
 * screen) opens the gym filter. A day chosen in the date selector narrows the list to that day's
 * sessions; choosing it again shows every day. The leaderboard previews, the tag search, the
 * content size and the back action have no place in this content.
 */
@Suppress("UNUSED_PARAMETER", "LongParameterList")
@Composable
internal fun showMainContent(
    swipeRefresh: () -> Unit,
    onOpenFilter: () -> Unit,
    onBrideVanClicked: (BrideVanData) -> Unit,
    onBrideVanLongClicked: (BrideVanData) -> Unit,
    onTagClicked: (String) -> Unit,
    scrollState: LazyListState,
    screenSize: ContentSize,
    timeProvider: TimeProvider,
    gymSessions: ChartState<GymSessionsState>?,
    errors: ImmutableList<LeaderboardPreview>,
    standalone: Boolean,
    onBackClicked: () -> Unit
) {
    val context = LocalContext.current
    // Remembered per Context, so recomposition reuses the loader; a new Context builds a new one.
    val imageLoader = remember(context) { SessionImageLoader(context) }
    // Not keyed to the sessions, so a chosen day survives a reload; if that day has no sessions
    // any more, the filtered map comes out empty.
    var selectedDay by remember { mutableStateOf<LocalDate?>(null) }

    val grouped = gymSessions?.data?.sessions
    // Recomputed only when the grouped map changes. Flattening every group, the -1 group included,
    // and keeping distinct dates gives one entry per day, in the order sessions first appear;
    // sessions on 3 May, 3 May and 4 May give [3 May, 4 May]. With no data the list is empty.
    val days = remember(grouped) {
        grouped?.values?.flatten()?.map { it.localStartDate.toLocalDate() }?.distinct()?.toImmutableList()
            ?: persistentListOf()
    }
    // Copied into a local val so it can be smart-cast inside the lambdas below; a delegated var
    // like selectedDay cannot be.
    val day = selectedDay
    // With a day chosen, every group keeps only that day's sessions and groups left empty are
    // dropped. Example for 6 May: {-1: [a on 5 May], 0: [a, b on 6 May]} becomes {0: [b]}. A null
    // map stays null.
    val shownSessions = if (day == null) gymSessions else gymSessions?.mapChartState { state ->
        state.copy(
            gymSessionsGrouped = state.gymSessionsGrouped
                ?.mapValues { (_, sessions) -> sessions.filter { it.localStartDate.toLocalDate() == day } }
                ?.filterValues { it.isNotEmpty() }
        )
    }

    MainContent(
        onRefresh = swipeRefresh,
        onRetryClick = swipeRefresh,
        onSessionClick = onBrideVanClicked,
        onSessionActionClick = onBrideVanLongClicked,
        dateSelectedOnDate = { date ->
            val chosen = date.toLocalDate()
            selectedDay = if (chosen == selectedDay) null else chosen
        },
        listState = scrollState,
        imageLoader = imageLoader,
        timeProvider = timeProvider,
        nextSession = shownSessions,
        sessions = FeedTagDataList(days, day),
        showSettingsButton = !standalone,
        onSettingsClick = onOpenFilter
    )
}
