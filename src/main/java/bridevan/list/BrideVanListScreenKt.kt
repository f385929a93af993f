/*
 * Renders a screen of gym sessions from a loading result. MainContent holds the pull-to-refresh
 * state, a coroutine scope and the scroll-to-top action, and passes them to
 * FullScreenContentAndError, which shows a full-screen retry error, nothing, or
 * ToolbarWithContent. ToolbarWithContent works out at most one error from the data. It then shows
 * either an error column or a lazy list of sessions grouped under sticky date headers, topped by a
 * fading gym logo and an optional date selector. The scope that runs the scroll-to-top animation
 * is the same one cancelled by any press on the list. HandleNotificationsPermission stands apart
 * and requests the notification permission on newer Android versions.
 */
@file:OptIn(ExperimentalMaterialApi::class, ExperimentalFoundationApi::class, ExperimentalPermissionsApi::class)

package bridevan.list

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.datetime.TimeProvider
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.permissions.shouldShowRationale
import app.util.formatDayOfWeek
import app.util.formatDayAndDate
import dateselector.DateSelector
import androidx.compose.material.Button as AppButton
import app.components.PullRefreshIndicator as AppPullRefreshIndicator
import app.error3.ErrorDescription as ErrorDisplayData
import bridevan.error.brideVanErrorDescription as toErrorDisplayData
import feedtags.FeedTagDataList
import feedtags.toDateSelectorState
import gymcolors.GymColors
import imaging.SessionImageLoader
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import app.common.ResourceControlException as LoadException
import app.common.ChartState as LoadResult
import app.common.HistoryLoadType as LoadingStyle
import alvifen.DoOnAlviFen as ScrollToTopEffect
import app.bridevan.compose.UserGymLogoItem as GymLogo
import sessioncomponents.BrideVanCard
import sessionerrors.MemberNotApprovedException
import sessionerrors.NoDataException
import sessionerrors.NoSessionsException
import sessionres.R
import si.garratia.impactwrap.bridevan.model.BrideVanData
import theme.AppColors
import theme.ThemeTypography as AppTypography

/**
 * Entry composable for the session list. A null nextSession leaves the Scaffold body empty.
 */
@Composable
internal fun MainContent(
    onRefresh: () -> Unit,
    onRetryClick: () -> Unit,
    onSessionClick: (BrideVanData) -> Unit,
    onSessionActionClick: (BrideVanData) -> Unit,
    dateSelectedOnDate: (LocalDateTime) -> Unit,
    listState: LazyListState,
    imageLoader: SessionImageLoader,
    timeProvider: TimeProvider,
    nextSession: LoadResult<BrideVanListData>?,
    sessions: FeedTagDataList,
    showSettingsButton: Boolean,
    onSettingsClick: () -> Unit
) {
    // Counts refresh gestures across recompositions. It is bumped before the caller's onRefresh
    // runs.
    val itemClicks = remember {
        mutableIntStateOf(0)
    }

    // True only when nextSession is a ChartStateLoaded with loadType NORMAL. Any other state,
    // including null or an error, yields false.
    val enablePullRefresh = (nextSession as? LoadResult.ChartStateLoaded)?.loadType == LoadingStyle.NORMAL

    // The refreshing flag comes straight from the load state, so the spinner stops only when the
    // caller moves nextSession out of that ChartStateLoaded/NORMAL case.
    val state = rememberPullRefreshState(
        refreshing = enablePullRefresh,
        onRefresh = {
            itemClicks.intValue++
            onRefresh()
        }
    )

    // Shared with ToolbarWithContent, where a press cancels this scope's children. That stops a
    // scroll-to-top animation that is still running.
    val scope = rememberCoroutineScope()

    // The lambda given here scrolls the list back to its first item, which is the gym logo row.
    ScrollToTopEffect {
        scope.launch {
            listState.animateScrollToItem(0)
        }
    }

    // The background colour is set on the Scaffold, so it also shows while the body is empty.
    Scaffold(backgroundColor = AppColors.background) { paddingValues ->

        val content = nextSession ?: return@Scaffold

        // The indicator is declared after the content so the Box draws it above the list or error
        // column.
        Box(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
        ) {

            FullScreenContentAndError(
                sessionsState = content,
                sessions = sessions,
                pullRefreshState = state,
                listState = listState,
                onRetryClick = onRetryClick,
                imageLoader = imageLoader,
                coroutineScope = scope,
                onSessionClick = onSessionClick,
                onSessionActionClick = onSessionActionClick,
                dateSelectedOnDate = dateSelectedOnDate,
                timeProvider = timeProvider,
                showSettingsButton = showSettingsButton,
                onSettingsClick = onSettingsClick,
            )

            // Gets the same refreshing condition as the pull-refresh state, so the indicator and
            // gesture state stay in step.
            AppPullRefreshIndicator(
                (nextSession as? LoadResult.ChartStateLoaded)?.loadType == LoadingStyle.NORMAL,
                state,
                Modifier.align(Alignment.TopCenter),
                AppColors.accent
            )
        }
    }
}

/**
 * Chooses between the retry screen and the normal content. The retry screen is used only when both
 * currentGym and sessions are null.
 */
@Composable
private fun FullScreenContentAndError(
    sessionsState: LoadResult<BrideVanListData>,
    sessions: FeedTagDataList,
    pullRefreshState: PullRefreshState,
    listState: LazyListState,
    onRetryClick: () -> Unit,
    imageLoader: SessionImageLoader,
    coroutineScope: CoroutineScope,
    onSessionClick: (BrideVanData) -> Unit,
    onSessionActionClick: (BrideVanData) -> Unit,
    dateSelectedOnDate: (LocalDateTime) -> Unit,
    timeProvider: TimeProvider,
    showSettingsButton: Boolean,
    onSettingsClick: () -> Unit
) {
    // An empty sessions list with a known gym still takes the else branch. ToolbarWithContent then
    // shows it as NoSessionsException.
    if (sessionsState.data?.currentGym == null && sessionsState.data?.sessions == null) {
        // Nothing is shown while the first load is still in progress
        if (sessionsState is LoadResult.ChartStateLoaded) {
            // Returning here leaves only the pull-refresh indicator drawn by MainContent.
            return
        }

        // Any other state with no data at all, including an error state, is shown as a generic
        // no-data error with a retry button.
        ErrorContentWithButton(
            pullToRefreshState = pullRefreshState,
            errorDetails = NoDataException().toErrorDisplayData(),
            onRetryClick = onRetryClick
        )
    } else {
        ToolbarWithContent(
            onSessionClick = onSessionClick,
            onSessionActionClick = onSessionActionClick,
            dateSelectedOnDate = dateSelectedOnDate,
            listState = listState,
            pullRefreshState = pullRefreshState,
            imageLoader = imageLoader,
            timeProvider = timeProvider,
            coroutineScope = coroutineScope,
            sessionsState = sessionsState,
            sessions = sessions,
            showSettingsButton = showSettingsButton,
            onSettingsClick = onSettingsClick,
        )
    }
}

/**
 * Requests POST_NOTIFICATIONS at most once per entry into composition, because the effect key is
 * the remembered permission state.
 */
@Composable
internal fun HandleNotificationsPermission() {
    // Below API 33 notifications need no runtime permission, so nothing is composed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        val notificationsPermission = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
        // The result callback is empty, so a grant or refusal changes nothing on this screen.
        val launcher = rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission(),
            onResult = { }
        )

        LaunchedEffect(notificationsPermission) {
            val hasPermission = notificationsPermission.status

            // The request is skipped when a rationale should be shown. It is made when the
            // permission is not granted and no rationale applies, as happens before the first
            // request.
            if (hasPermission.isGranted.not() && hasPermission.shouldShowRationale.not()) {
                launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }
}

/**
 * Decides between the session list and an error view, and wires press handling into the list.
 */
@Composable
private fun ToolbarWithContent(
    onSessionClick: (BrideVanData) -> Unit,
    onSessionActionClick: (BrideVanData) -> Unit,
    dateSelectedOnDate: (LocalDateTime) -> Unit,
    listState: LazyListState,
    pullRefreshState: PullRefreshState,
    imageLoader: SessionImageLoader,
    timeProvider: TimeProvider,
    coroutineScope: CoroutineScope,
    sessionsState: LoadResult<BrideVanListData>,
    sessions: FeedTagDataList,
    showSettingsButton: Boolean,
    onSettingsClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val data = sessionsState.data
    // Treats a null list and an empty list alike.
    val noSessions = data?.sessions.isNullOrEmpty()
    // Only an explicit false counts. A null approval flag or a missing gym does not block the
    // list.
    val memberNotApproved = data?.currentGym?.memberData?.isMemberApproved == false

    // Priority order matters: an unapproved member wins over any load error. For example, an error
    // state whose sessions list is non-empty gives null here and still shows the stale list.
    val error: LoadException? = when {
        memberNotApproved -> MemberNotApprovedException()
        // A load error is surfaced only when there is nothing to list.
        sessionsState is LoadResult.ChartStateError && noSessions -> sessionsState.error
        noSessions -> NoSessionsException()
        else -> null
    }

    Box {
        if (error == null) {
            // Any press on the list cancels the coroutines running in the screen's scope
            val obstructionModifier = modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // onPress fires at the start of every touch, including scrolls, before the
                    // gesture is decided. So any interrupted scroll-to-top animation stops.
                    detectTapGestures(onPress = {
                        coroutineScope.coroutineContext.cancelChildren()
                    })
                }

            SessionsContent(
                sessionsState = sessionsState,
                sessions = sessions,
                pullToRefreshState = pullRefreshState,
                listState = listState,
                imageLoader = imageLoader,
                timeProvider = timeProvider,
                showSettingsButton = showSettingsButton,
                onSettingsClick = onSettingsClick,
                onSessionClick = onSessionClick,
                onSessionActionClick = onSessionActionClick,
                dateSelectedOnDate = dateSelectedOnDate,
                modifier = obstructionModifier
            )
        } else {
            // The error view still shows the logo and, when sessions is non-null, the date
            // selector, so the user can change date from an error.
            ErrorContent(
                error = error,
                pullToRefreshState = pullRefreshState,
                sessionState = sessionsState,
                sessions = sessions,
                dateSelectedOnDate = dateSelectedOnDate
            )
        }
    }
}

/**
 * Builds the lazy list: logo row, optional date selector, then a sticky header and cards for each
 * group in data.sessions.
 */
@Composable
private fun SessionsContent(
    sessionsState: LoadResult<BrideVanListData>,
    sessions: FeedTagDataList,
    pullToRefreshState: PullRefreshState,
    listState: LazyListState,
    imageLoader: SessionImageLoader,
    timeProvider: TimeProvider,
    showSettingsButton: Boolean,
    onSettingsClick: () -> Unit,
    onSessionClick: (BrideVanData) -> Unit,
    onSessionActionClick: (BrideVanData) -> Unit,
    dateSelectedOnDate: (LocalDateTime) -> Unit,
    modifier: Modifier = Modifier
) {

    val success = sessionsState.data
    val prisaVio = success?.currentGym?.prisaVio
    // The gym's colour tints every card. The tint is resolved once per composition from the
    // current context.
    val theme = prisaVio?.color

    val context = LocalContext.current
    val color = GymColors.resolveColor(context, theme)

    // Pull-to-refresh is applied on top of the caller's modifier, which already carries the press
    // handler.
    val contentModifier = modifier.pullRefresh(pullToRefreshState)

    LazyColumn(
        modifier = contentModifier,
        state = listState,
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {

        item {
            FadingGymLogo(sessionsState, showSettingsButton, onSettingsClick)
        }

        // Emptiness is checked on the FeedTagDataList parameter, not on the loaded sessions. The
        // selector can therefore appear even when the groups are empty.
        if (!sessions.isEmpty()) {
            item {
                DateSelector(sessions.toDateSelectorState(), dateSelectedOnDate)
            }
        }

        // Inside this loop `sessions` is the group's list and shadows the FeedTagDataList
        // parameter. A dateCode of -1 marks the today group.
        success?.sessions?.forEach { (dateCode, sessions) ->

            stickyHeader {
                // The header text is taken from the group's first session and the provider's
                // current time.
                StickyHeader(dateCode == -1, sessions.first(), timeProvider.localDateTime())
            }

            // Each card gets the base gym colour and a darkened variant, plus click callbacks
            // bound to that session.
            items(sessions) { session ->
                BrideVanCard(
                    session,
                    dateCode == -1,
                    Color(color),
                    Color(GymColors.darkenColor(color)),
                    imageLoader,
                    timeProvider,
                    { onSessionClick(session) },
                    { onSessionActionClick(session) }
                )
            }
        }
    }
}

/**
 * Sticky group header. It has an opaque background so cards scrolled beneath it do not show
 * through.
 */
@Composable
private fun StickyHeader(
    isToday: Boolean,
    firstSession: BrideVanData,
    currentDayDate: LocalDateTime
) {
    Text(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.background)
            .padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
        text = if (isToday) {
            // For the today group, the header reads ongoing or upcoming depending on whether the
            // first session is in progress.
            stringResource(if (firstSession.inProgress) R.string.header_ongoing else R.string.header_upcoming)
        } else {
            firstSession.getHeaderDate(currentDayDate)
        },
        style = AppTypography.sectionHeader
    )
}

/**
 * Picks a header label for a session start relative to now: today, a weekday name, or a day with
 * date.
 */
@Composable
fun BrideVanData.getHeaderDate(now: LocalDateTime): String =
    when {
        // The whole date is compared, so the same day of year in another year does not read as today.
        localStartDate.toLocalDate() == now.toLocalDate() ->
            stringResource(R.string.header_today)

        // Weekday names cover anything earlier than now plus six days, plus the whole of that
        // sixth day. For example, at Monday 10:00, a Sunday 20:00 start fails isBefore but matches
        // the date check, so it shows a weekday. The following Monday falls through to day and
        // date.
        localStartDate.isBefore(now.plusDays(6))
                || localStartDate.toLocalDate() == now.plusDays(6).toLocalDate() ->
            localStartDate.formatDayOfWeek()

        else ->
            localStartDate.formatDayAndDate()
    }

/**
 * Gym logo that fades with scroll, with an optional settings button pinned to its top end.
 */
@Composable
private fun FadingGymLogo(
    state: LoadResult<BrideVanListData>,
    showSettingsButton: Boolean,
    onSettingsClick: () -> Unit
) {
    val density = LocalDensity.current
    // Converts the fade distance to pixels. The alpha reaches zero once the logo has scrolled that
    // far above the root.
    val retryLoadingPx = with(density) { GymLogoDefaults.fadeDistance.roundToPx() }

    // Starts at 0, so the logo is invisible until its first layout reports a position.
    val alpha = remember { mutableFloatStateOf(0f) }

    Box {
        val gym = state.data?.currentGym

        GymLogo(
            gym,
            Modifier
                .onGloballyPositioned {
                    // The logo fades out as it scrolls above the top of the root
                    val scrolledOut = -it.positionInRoot().y.coerceAtMost(0f)
                    // For example, with a fade distance of 100 px and the logo at y = -40, 40 px
                    // have scrolled out and alpha is 0.6. At y >= 0 the alpha is 1.
                    alpha.floatValue = 1 - scrolledOut / retryLoadingPx
                }
                .graphicsLayer {
                    // Alpha is read inside the layer block, so position changes redraw the layer
                    // without recomposing the logo.
                    this.alpha = alpha.floatValue
                }
        )

        if (showSettingsButton) {
            IconButton(
                onClick = onSettingsClick,
                modifier = Modifier
                    .padding(8.dp)
                    .align(Alignment.TopEnd)
            ) {
                // The icon has no content description, so accessibility services get no label for
                // this button.
                Icon(Icons.Default.Settings, contentDescription = null)
            }
        }
    }
}

/**
 * Full-screen error with a black retry button, used when no data has loaded at all.
 */
@Composable
private fun ErrorContentWithButton(
    pullToRefreshState: PullRefreshState,
    errorDetails: ErrorDisplayData,
    onRetryClick: () -> Unit
) {
    // The vertical scroll makes the column scrollable, so the pull-refresh modifier receives pull
    // gestures even when the content fits on screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullToRefreshState)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorDetails(
            errorDetails = errorDetails,
            modifier = Modifier
        )
        AppButton(
            onClick = onRetryClick,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .padding(top = 40.dp),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Black),
        ) {
            Text(stringResource(R.string.retry))
        }
    }
}

/**
 * Centred error block. The icon and title are optional, but the description is always shown.
 */
@Composable
private fun ErrorDetails(
    errorDetails: ErrorDisplayData,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.padding(horizontal = 40.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        errorDetails.icon?.let { image ->
            Icon(
                painter = image,
                contentDescription = "Error",
                tint = Color.Unspecified
            )
        }
        errorDetails.title?.let { title ->
            Text(
                text = title,
                modifier = Modifier.padding(top = 12.dp),
                style = AppTypography.title.copy(textAlign = TextAlign.Center)
            )
        }
        Text(
            text = errorDetails.description,
            modifier = Modifier.padding(top = 8.dp),
            style = AppTypography.body.copy(color = AppColors.secondaryText, textAlign = TextAlign.Center)
        )
    }
}

/**
 * Error layout that keeps the logo and date selector above the error details.
 */
@Composable
private fun ErrorContent(
    error: LoadException,
    pullToRefreshState: PullRefreshState,
    sessionState: LoadResult<BrideVanListData>,
    sessions: FeedTagDataList,
    dateSelectedOnDate: (LocalDateTime) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullToRefreshState)
            .verticalScroll(rememberScrollState())
    ) {
        GymLogo(sessionState.data?.currentGym)

        // Here only null hides the selector, unlike SessionsContent, which checks FeedTagDataList
        // emptiness.
        if (sessionState.data?.sessions != null) {
            DateSelector(sessions.toDateSelectorState(), dateSelectedOnDate)
        }

        // While the state is ChartStateLoaded, only the logo and selector are shown and the error
        // text is held back.
        if (sessionState !is LoadResult.ChartStateLoaded) {
            // Equal-weight spacers on both sides place the details between them in the leftover
            // height.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
            ErrorDetails(
                modifier = Modifier
                    .padding(vertical = 32.dp)
                    .fillMaxWidth(),
                errorDetails = error.toErrorDisplayData(sessionState.data?.currentGym?.prisaVio?.name)
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
        }
    }
}
