/*
 * Renders a workout history screen in Compose. It shows a title with an optional close button,
 * then either a pull-to-refresh list of workouts or a full-screen error. MainContent reads the
 * ChartState: a loaded state, or an error that still carries workouts, shows the list, while an
 * error with no workouts shows ShowError. When an error does carry workouts, a dialog reports the
 * error over the list. Pulling to refresh bumps a retry counter before calling onRefresh, and the
 * list shows a looping loader while additional data loads.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package workouthistory.ui.list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import components.LottieAnimation
import app.common.ChartState
import app.common.ChartState.ChartStateError
import app.common.ChartState.ChartStateLoaded
import app.common.HistoryLoadType
import app.components.ImpactWrapDialog
import app.components.showIndicator
import app.datetime.TimeProvider
import app.res.DrawableIds
import app.res.StringIds
import app.workouthistory.error.workoutHistoryErrorDescription
import app.error3.ErrorDescription as ErrorContent
import app.resources2.DialogStringResources
import common.res.LottieRawIds
import scroll.DetectScrolledToBottom
import si.garratia.impactwrap.workout.data.model.WorkoutSummary
import theme.AppColors as ThemeColors
import theme.ThemeTypography
import workouthistory.res.HistoryStrings
import workouthistory.ui.util.WorkoutHistoryCard
import workouthistory.ui.util.getWorkoutHistoryDateHourComposable

@Composable
internal fun MainContent(
    state: ChartState<*>?,
    timeProvider: TimeProvider,
    onScrolledToBottom: () -> Unit,
    onRefresh: () -> Unit,
    onWorkoutClick: (WorkoutSummary) -> Unit,
    onCommentsClick: () -> Unit,
    onClose: () -> Unit,
    showClose: Boolean,
    listState: LazyListState = rememberLazyListState()
) {
    // Bumped on every refresh; part of the error dialog's key.
    val retryCount = remember { mutableIntStateOf(0) }
    // True only for a loaded state whose load type is NORMAL. A null state, an error state or any
    // other load type gives false. This flag drives both the pull-refresh state and the top
    // indicator.
    val isLoadingNormal = (state as? ChartStateLoaded)?.let {
        it.loadType == HistoryLoadType.NORMAL
    } ?: false

    // The counter is bumped before onRefresh runs, so the next error dialog gets a new first
    // argument even when the same error class fails again.
    val pullRefreshState = rememberPullRefreshState(isLoadingNormal, onRefresh = {
        retryCount.intValue += 1
        onRefresh()
    })

    // Children stack in order: the content column, then the optional error dialog, then the
    // refresh indicator drawn on top at the top centre.
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        // The top padding is smaller with a close button because the title block then adds its own
        // 40dp icon and 24dp spacer above the text.
        Column(
            modifier = Modifier
                .padding(top = if (showClose) 24.dp else 46.dp)
                .background(ThemeColors.successGreen)
        ) {
            WorkoutHistoryTitle(showClose, onClose)

            // Here workoutError holds the workouts carried by an error state; it is null when the
            // state is not an error or its data is not a HistoryWorkoutListState.
            val stateError = (state as? ChartStateError)
            val workoutError = (stateError?.data as? HistoryWorkoutListState)?.workouts

            // The list shows when there is no error, or when the error still has workouts. An
            // error with three workouts gives isNullOrEmpty false, which equals false, so the list
            // shows. An error with an empty list gives true, and one with null data gives null;
            // neither equals false, so ShowError is used.
            if (stateError == null || workoutError?.isNullOrEmpty() == false) {
                WorkoutHistoryListContent(
                    state,
                    timeProvider,
                    onScrolledToBottom,
                    pullRefreshState,
                    onWorkoutClick,
                    onCommentsClick,
                    listState
                )
            } else {
                // The else branch is reached only when stateError is non-null, so its error
                // property can be read directly.
                val error = with(stateError) { error }.workoutHistoryErrorDescription()
                // The error view gets pullRefresh plus a vertical scroll so the pull gesture has
                // scrollable content to act on, letting the user retry from the error screen.
                ShowError(
                    error, Modifier
                        .fillMaxSize()
                        .pullRefresh(pullRefreshState)
                        .verticalScroll(rememberScrollState())
                        .testTag("errorHistory")
                )
            }
        }
        (state as? ChartStateError)?.let { chartStateError ->
            chartStateError.data?.let { data ->
                (data as HistoryWorkoutListState).workouts.let { workouts ->
                    if (!workouts.isNullOrEmpty()) {
                        // Reached only when the error carries a non-empty workout list, which is
                        // the same case where the list stays visible. The dialog overlays the
                        // stale list instead of replacing it.
                        val error = chartStateError.error.workoutHistoryErrorDescription()
                        // The first argument joins the error's class name with the retry count.
                        // When the error has no title, the default dialog title string is used.
                        ImpactWrapDialog(
                            chartStateError.error::class.java.name + retryCount,
                            error.title
                                ?: stringResource(id = DialogStringResources.defaultErrorTitle),
                            error.description,
                            stringResource(id = StringIds.confirm),
                        )
                    }
                }
            }
        }
        // The refreshing flag mirrors isLoadingNormal, so the spinner shows during a normal load
        // whether or not it was started by a pull.
        showIndicator(
            refreshing = isLoadingNormal,
            pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            backgroundColor = Color.White
        )
    }
}

/**
 * Centres an optional icon, an optional title and a required description, so the description is
 * the only part always shown.
 */
@Composable
private fun ShowError(error: ErrorContent, modifier: Modifier = Modifier) {
    Column(
        modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        error.icon?.let {
            Image(painter = it, contentDescription = error.title)
        }

        error.title?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = 32.dp),
                style = ThemeTypography.titleStyle
            )
        }

        Text(
            text = error.description,
            modifier = Modifier.padding(top = 8.dp),
            textAlign = TextAlign.Center,
            style = ThemeTypography.messageStyle
        )
    }
}

/**
 * The divider takes a 24dp width, but its 8dp end padding lies inside that width, so the drawn
 * line is 16dp with an 8dp gap before the date text.
 */
@Composable
private fun WorkoutDate(date: String) {
    Row(
        modifier = Modifier.padding(top = 16.dp),
        horizontalArrangement = Arrangement.Start
    ) {
        Divider(
            color = ThemeColors.brandPrimaryLight,
            thickness = 1.dp,
            modifier = Modifier
                .width(24.dp)
                .padding(end = 8.dp)
                .align(Alignment.CenterVertically)
        )

        Text(
            text = date,
            style = ThemeTypography.labelStyle
        )
    }
}

@Composable
private fun WorkoutHistoryListContent(
    state: ChartState<*>?,
    timeProvider: TimeProvider,
    onScrolledToBottom: () -> Unit,
    pullRefreshState: PullRefreshState,
    onWorkoutClick: (WorkoutSummary) -> Unit,
    onCommentsClick: () -> Unit,
    listState: LazyListState
) {
    // True only for a loaded state with ADDITIONAL_DATA. It shows a loader over the list while the
    // existing items stay visible.
    val isLoadingAdditional = (state as? ChartStateLoaded)?.let {
        it.loadType == HistoryLoadType.ADDITIONAL_DATA
    } ?: false

    // Missing data or data of another type falls back to a default HistoryWorkoutListState, so the
    // list renders its defaults instead of failing. Error states reach here too and show the
    // workouts they carry.
    val data = (state?.data as? HistoryWorkoutListState) ?: HistoryWorkoutListState()
    val context = LocalContext.current
    // Ties listState to the bottom-detection helper so onScrolledToBottom reaches the caller,
    // which decides what to load.
    listState.DetectScrolledToBottom { onScrolledToBottom() }
    Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {
        LazyColumn(
            Modifier
                .fillMaxWidth()
                .pullRefresh(pullRefreshState)
                .testTag("historyCard"),
            state = listState
        ) {
            // A null workouts list emits no items at all.
            data.workouts?.let {
                // The date row and the card are emitted inside one item, so they scroll and
                // recycle together.
                items(it) { item ->
                    val itemModifier = Modifier
                    // Each workout's local start date is formatted with the current context and
                    // the time provider.
                    WorkoutDate(date = item.localStartDate.getWorkoutHistoryDateHourComposable(context, timeProvider))
                    WorkoutHistoryCard(item, itemModifier, onWorkoutClick, onCommentsClick)
                }
            }
        }

        if (isLoadingAdditional) {
            // Int.MAX_VALUE iterations keeps the animation looping for as long as
            // isLoadingAdditional stays true.
            LottieAnimation(
                modifier = Modifier
                    .size(64.dp)
                    .align(Alignment.Center),
                res = LottieRawIds.loading,
                isPlaying = true,
                speed = 1f,
                iterations = Int.MAX_VALUE
            )
        }
    }
}

@Composable
private fun WorkoutHistoryTitle(showClose: Boolean, onClose: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        if (showClose) {
            // The close icon is 40dp and clickable, and the 24dp spacer below it separates it from
            // the title.
            Image(painter = painterResource(id = DrawableIds.close),
                "close",
                modifier = Modifier
                    .clickable(onClick = onClose)
                    .size(40.dp))

            Spacer(modifier = Modifier.height(24.dp))
        }

        // The title string changes with showClose, so the text differs between the closable and
        // default screens.
        Text(
            stringResource(id = if (showClose) HistoryStrings.titleWithClose else HistoryStrings.titleDefault),
            modifier = Modifier.padding(bottom = 16.dp),
            style = MaterialTheme.typography.h5
        )
    }
}
