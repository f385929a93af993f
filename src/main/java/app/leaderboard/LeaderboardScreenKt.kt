/*
 * Draws a leaderboard screen with pull-to-refresh. TopBarAndLeaderboardDisplay shows the top bar
 * and a title, then LeaderboardWithDataDisplay reads the chart state's data as a Leaderboard. When
 * that data is present, it shows the leaderboard name, a card for the highlighted participant, a
 * legend and a lazy list of every participant. The card and the list share one LazyListState, so
 * tapping the card scrolls the list to that participant's position. The card's streak tap and
 * every list row receive the same onAction callback.
 */
package app.leaderboard

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.common.ChartState
import app.common.HistoryLoadType
import app.leaderboard2.LeaderboardLegend
import app.leaderboard2.LeaderboardUserContent
import app.leaderboard2.avatarColors
import app.leaderboard2.formatScore
import app.leaderboard2.getLongestScoreWidth
import app.components.CircularImageOrInitial
import app.components.ClickableCard
import app.components.PullRefreshIndicator
import app.icons.IconIds
import app.res.DrawableIds
import theme.AppColors as ThemeColors
import theme.ThemeTypography
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import si.garratia.impactwrap.api.model.data.Leaderboard
import si.garratia.impactwrap.api.model.data.LeaderboardRanking
import si.garratia.impactwrap.api.model.data.LeaderboardType
import si.garratia.impactwrap.api.model.data.LeaderboardUser
import topbar.TopBar

@Composable
private fun HighlightedUser(
    user: LeaderboardUser,
    leaderboardRanking: LeaderboardRanking,
    rank: Int,
    onClick: () -> Unit,
    onStreakClick: () -> Unit
) {
    // The whole card is clickable; the caller passes a handler that scrolls the list to this user.
    ClickableCard(
        onClick = { onClick() },
        modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        color = ThemeColors.cardBackground,
        border = null
    ) {
        Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // The background shows only when there is no image URL. The colour is picked by rank
            // modulo the palette size, so with 5 colours a rank of 7 uses avatarColors[2]. Here
            // rank is the participant's list index, not user.rank.
            CircularImageOrInitial(
                user.profileImageUrl,
                user.name,
                Modifier
                    .size(64.dp)
                    .background(if (user.profileImageUrl != null) Color.Transparent else avatarColors[rank % avatarColors.size]),
                ThemeTypography.initialsStyle
            )

            // The stats column takes the remaining width by weight, which pushes the score to the
            // row's end.
            HighlightedUserStats(user, onStreakClick)

            // The score text appears only when user.score is non-null, but formatScore receives
            // the whole user plus the ranking rather than the score value.
            user.score?.let {
                Text(formatScore(user, leaderboardRanking, LocalContext.current), style = ThemeTypography.scoreStyle)
            }
        }
    }
}

@Composable
private fun HighlightedUserRank(rank: Int) {
    // Shows a tinted medal icon followed by the rank number.
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painterResource(DrawableIds.medal),
            "medal",
            Modifier
                .size(25.dp),
            tint = ThemeColors.medalTint
        )

        Text(
            rank.toString(),
            style = ThemeTypography.bodyStyle
        )
    }
}

@Composable
private fun RowScope.HighlightedUserStats(user: LeaderboardUser, onStreakClick: () -> Unit) {
    // The fixed 64dp height matches the avatar size, and SpaceEvenly spreads up to three lines
    // across it.
    Column(
        Modifier
            .weight(1f)
            .padding(start = 16.dp)
            .height(64.dp),
        verticalArrangement = Arrangement.SpaceEvenly
    ) {
        user.displayName?.let { Text(it, style = ThemeTypography.bodyStyle.copy(color = ThemeColors.textDark)) }
        Text(user.name, style = ThemeTypography.captionStyle.copy(color = ThemeColors.textSecondary))

        // A current streak of 0 becomes null, so a zero streak hides the streak badge just as a
        // missing goalStreak does.
        var streak = user.goalStreak?.takeIf {
            it.currentStreak != 0
        }?.currentStreak

        // The whole second row is omitted when there is neither a rank nor a non-zero streak.
        if (user.rank != null || streak != null) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                user.rank?.let {
                    HighlightedUserRank(it)
                }

                if (streak != null) {
                    HighlightedUserStreak(streak, onClick = onStreakClick, modifier = Modifier.padding(start = 16.dp))
                }
            }
        }
    }
}

@Composable
private fun HighlightedUserStreak(
    streak: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The row is clipped before clickable, so the touch ripple is circular. The padding comes
    // after clickable, so it lies inside the tappable area.
    Row(
        modifier = modifier.clip(CircleShape).clickable { onClick() }
            .padding(vertical = 2.dp, horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painterResource(IconIds.streak),
            "Streak status icon",
            Modifier
                .size(20.dp)
        )
        Text(
            streak.toString(),
            style = ThemeTypography.bodyStyle,
            modifier = Modifier.padding(start = 4.dp)
        )
    }
}

@Composable
private fun LeaderboardName(leaderboard: Leaderboard) {
    Row(Modifier.padding(top = 16.dp), verticalAlignment = Alignment.CenterVertically) {
        // An icon appears only for a non-null ranking other than NONE. DURATION gets its own icon
        // and every other ranking gets the generic one.
        if (leaderboard.ranking != null && leaderboard.ranking != LeaderboardRanking.NONE) {
            Image(
                painterResource(if (leaderboard.ranking == LeaderboardRanking.DURATION) IconIds.rankingDuration else IconIds.ranking),
                "Leaderboard ranking icon",
                Modifier.height(22.dp)
            )
        }
        // The start padding uses the same condition as the icon, so the name sits flush left when
        // no icon is drawn.
        Text(
            leaderboard.name,
            Modifier.padding(start = if (leaderboard.ranking != null && leaderboard.ranking != LeaderboardRanking.NONE) 8.dp else 0.dp),
            style = ThemeTypography.captionStyle.copy(color = ThemeColors.textDark)
        )
    }
}

@Composable
private fun LeaderboardWithDataDisplay(
    chartState: ChartState<*>?,
    onAction: () -> Unit
) {
    // A null state or null data draws nothing below the title, because the function returns early.
    val data = chartState?.data as Leaderboard? ?: return
    // indexOfFirst gives -1 when no participant is highlighted. getOrNull(-1) then yields null and
    // the card is skipped. Only the first highlighted participant is used.
    val indexToReturn = data.participants.indexOfFirst { it.isHighlight }
    val highlightedUser = data.participants.getOrNull(indexToReturn)
    // This list state is shared with ScrollableContent, so the card can drive the list's scroll
    // position.
    val state = rememberLazyListState()
    val coroutineScope = rememberCoroutineScope()

    Column(
        Modifier
            .padding(top = 24.dp)
            .fillMaxSize()
            .background(ThemeColors.cardBackground, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp)
    ) {
        LeaderboardName(data)

        if (highlightedUser != null) {
            // A null ranking falls back to SCORE for score formatting. The list index is passed as
            // the rank, which drives both the avatar colour and the scroll target.
            HighlightedUser(highlightedUser, data.ranking ?: LeaderboardRanking.SCORE, indexToReturn, {
                coroutineScope.launch {
                    // scrollToItem suspends, so it runs in the composition's coroutine scope. It
                    // jumps to the item without animating.
                    state.scrollToItem(indexToReturn)
                }
            }, onAction)
        }

        LeaderboardLegend(data.numberOfParticipants, data.ranking, Modifier.padding(top = 32.dp, bottom = 16.dp))

        ScrollableContent(data, state, onAction)
    }
}

@Composable
private fun ScrollableContent(data: Leaderboard, state: LazyListState, onAction: () -> Unit) {
    // The longest score width is computed only when a ranking exists, over all participants, and
    // the same value goes to every row. Otherwise null is passed.
    val longestScoreWidth = data.ranking?.let { getLongestScoreWidth(it, data.participants.toImmutableList()) }

    LazyColumn(contentPadding = PaddingValues(bottom = 16.dp), state = state) {
        itemsIndexed(data.participants) { index, user ->
            if (index != 0) {
                Spacer(Modifier.height(16.dp))
            }
            LeaderboardUserContent(user, data.ranking, index, onAction, longestScoreWidth = longestScoreWidth)
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun TopBarAndLeaderboardDisplay(
    chartState: ChartState<*>?,
    onBackPressed: () -> Unit,
    onRefresh: () -> Unit,
    onAction: () -> Unit
) {
    // loadType stays null unless the state is ChartStateLoaded.
    val loadType = (chartState as? ChartState.ChartStateLoaded)?.loadType
    // The refresh spinner counts as active only while loadType is NORMAL. Pulling calls onRefresh.
    val pullRefreshState = rememberPullRefreshState(loadType == HistoryLoadType.NORMAL, { onRefresh() })
    Box(
        Modifier
            .background(ThemeColors.backgroundWhite)
            .pullRefresh(pullRefreshState)
    ) {
        // Scrollable filler so the pull gesture is detected over the whole area
        Box(Modifier.fillMaxSize().verticalScroll(rememberScrollState()))

        Column(
            Modifier
                .fillMaxSize()
                .padding(16.dp)
        ) {
            TopBar(onBackClick = onBackPressed)

            // With no data, type is null and the generic leaderboard title is used.
            val type = (chartState?.data as Leaderboard?)?.type

            // CLASS leaderboards get their own title string, and every other type uses the general
            // one.
            Text(
                stringResource(if (type == LeaderboardType.CLASS) StringIds.classLeaderboardTitle else StringIds.leaderboardTitle),
                style = ThemeTypography.titleStyle
            )

            LeaderboardWithDataDisplay(chartState, onAction)
        }

        // The indicator is declared last in the Box so it draws above the content, pinned to the
        // top centre. It uses the same refreshing flag as the pull state.
        PullRefreshIndicator(
            loadType == HistoryLoadType.NORMAL,
            pullRefreshState,
            Modifier.align(Alignment.TopCenter),
            ThemeColors.refreshIndicator
        )
    }
}
