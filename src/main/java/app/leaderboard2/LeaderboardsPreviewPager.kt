/*
 * Renders leaderboard preview cards in a horizontal pager, with a bar indicator beneath.
 * LeaderboardsPreviewPager first lays out every card invisibly, so the pager takes the height of
 * the tallest card. Each page is a LeaderboardPreviewItem built from a name row, a column header
 * and the content rows. A card counts as expanded only when one of its users is highlighted.
 * Otherwise the card is created with enabled false, its rows are blurred and padded with sample
 * users to three rows, and a teaser text lies over them; on devices without blur, applyIf and
 * BorderModifier give the teaser a solid rounded background instead.
 */
package app.leaderboard2

import android.os.Build
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.components.ImpactWrapCard
import app.res.DrawableIds
import collections.FeedTagList
import collections.IterableUtils
import si.garratia.impactwrap.api.model.data.LeaderboardRanking
import si.garratia.impactwrap.api.model.data.LeaderboardUser
import app.resources2.DialogStringResources
import theme.AppColors as ThemeColors
import theme.ThemeTypography

/**
 * Rows are spaced 16 dp apart, with no spacer before row index 0, and the centred Box lays the
 * teaser over the middle of the column.
 */
@Composable
private fun LeaderboardContent(
    isExpanded: Boolean,
    leaderboard: LeaderboardPreview
) {
    // The width comes from the real users only; the padding rows below are drawn without it.
    val longestScoreWidth =
        getLongestScoreWidth(leaderboard.ranking, IterableUtils.toImmutableList(leaderboard.users))

    Box(contentAlignment = Alignment.Center) {
        Column(
            modifier = if (!isExpanded) {
                // The unbounded edge treatment lets the blur spread past the column's bounds
                // instead of being clipped at them.
                Modifier.blur(13.dp, BlurredEdgeTreatment.Unbounded)
            } else {
                Modifier
            }
        ) {
            leaderboard.users.forEachIndexed { index, user ->
                if (index != 0) {
                    Spacer(modifier = Modifier.height(16.dp))
                }

                LeaderboardUserContent(user, leaderboard.ranking, index, null, scoreWidth = longestScoreWidth)
            }

            // Pad the list up to three rows with sample users
            for (i in leaderboard.users.size until 3) {
                // With one real user, i runs over 1 and 2 and adds sampleUsers[1] and
                // sampleUsers[2], whose ranks 2 and 3 match their row positions; with three or
                // more users the loop is empty. When the card is expanded these rows are invisible
                // at alpha 0 but still take space, so the card keeps the height of three rows.
                if (i != 0) {
                    Spacer(modifier = Modifier.height(16.dp))
                }

                LeaderboardUserContent(
                    sampleUsers[i],
                    leaderboard.ranking,
                    i,
                    null,
                    Modifier.alpha(if (isExpanded) 0f else 1f)
                )
            }
        }

        // The teaser is drawn after the column, so it sits on top of the blurred rows.
        if (!isExpanded) {
            LeaderboardTeaser()
        }
    }
}

@Composable
private fun LeaderboardName(leaderboard: LeaderboardPreview) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // DURATION rankings get their own icon; every other ranking shares the default one.
        Image(
            painter = painterResource(
                if (leaderboard.ranking == LeaderboardRanking.DURATION) {
                    DrawableIds.rankingDurationIcon
                } else {
                    DrawableIds.rankingDefaultIcon
                }
            ),
            contentDescription = "Leaderboard ranking icon",
            modifier = Modifier.height(22.dp)
        )
        Text(
            text = leaderboard.leaderboardName,
            modifier = Modifier.padding(start = 8.dp),
            style = ThemeTypography.cardTitle
        )
    }
}

@Composable
private fun LeaderboardPreviewItem(
    leaderboard: LeaderboardPreview,
    openDetailsListener: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // One highlighted user is enough to enable the card and to show its rows unblurred.
    val hasHighlightedUser = leaderboard.users.any { it.isHighlight }

    ImpactWrapCard(
        onClick = { openDetailsListener(leaderboard.id) },
        modifier = modifier,
        enabled = hasHighlightedUser,
        shape = RoundedCornerShape(6.dp),
        backgroundColor = ThemeColors.overlayAlpha,
        border = null
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            LeaderboardName(leaderboard = leaderboard)
            LeaderboardColumnHeader(
                true,
                leaderboard.ranking,
                Modifier.padding(top = 24.dp, bottom = 16.dp)
            )
            LeaderboardContent(isExpanded = hasHighlightedUser, leaderboard = leaderboard)
        }
    }
}

/**
 * This is an extension on BoxScope because matchParentSize needs the enclosing Box, which sizes
 * the overlay to the blurred column.
 */
@Composable
private fun BoxScope.LeaderboardTeaser() {
    // Blur only works from Android 12 on, so older devices get a solid background instead
    val supportsBlur = Build.VERSION.SDK_INT >= 31
    // applyIf adds BorderModifier only below SDK 31. On newer devices the overlay has no
    // background, and the blurred rows show through.
    Box(
        modifier = applyIf(Modifier.matchParentSize(), !supportsBlur, BorderModifier),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(DialogStringResources.leaderboardTeaser),
            modifier = Modifier.padding(horizontal = 32.dp),
            textAlign = TextAlign.Center,
            style = ThemeTypography.teaserText
        )
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LeaderboardsPreviewPager(
    leaderboards: FeedTagList<LeaderboardPreview>,
    openDetailsListener: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // pageCount is a lambda, so the pager reads leaderboards.size each time it needs the count
    // rather than fixing it here.
    val pagerState = rememberPagerState(
        pageCount = { leaderboards.size }
    )

    Column(modifier = modifier.padding(16.dp)) {
        Box {
            // Invisible copies of all items make the box as tall as the tallest one
            leaderboards.forEach { leaderboard ->
                LeaderboardPreviewItem(
                    leaderboard = leaderboard,
                    openDetailsListener = openDetailsListener,
                    modifier = Modifier.alpha(0f).wrapContentHeight()
                )
            }

            // The pager is the last child, so it is drawn over the invisible copies, and
            // matchParentSize stretches it to their tallest height. Each page then fills that
            // height through fillMaxSize.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.matchParentSize(),
                pageSpacing = 16.dp
            ) { page ->
                LeaderboardPreviewItem(
                    leaderboard = leaderboards[page],
                    openDetailsListener = openDetailsListener,
                    modifier = Modifier.fillMaxSize()
                )
            }
        }

        // A single leaderboard gets no indicator.
        if (leaderboards.size > 1) {
            PagerIndicator(pagerState = pagerState)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun PagerIndicator(pagerState: PagerState) {
    Row(
        modifier = Modifier
            .padding(top = 24.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center
    ) {
        // There is one 32 by 4 dp bar per page. Only the bar at currentPage is green, so the
        // highlight follows swipes as the pager state changes.
        repeat(pagerState.pageCount) { index ->
            Box(
                modifier = Modifier
                    .padding(horizontal = 4.dp)
                    .width(32.dp)
                    .height(4.dp)
                    .background(
                        color = if (pagerState.currentPage == index) {
                            ThemeColors.successGreen
                        } else {
                            ThemeColors.overlayAlpha
                        },
                        shape = RoundedCornerShape(2.dp)
                    )
            )
        }
    }
}

/**
 * Applies block to a fresh Modifier and chains the result after source, so block's modifiers come
 * after source's; with condition false, source is returned unchanged. In the teaser, this puts the
 * background after matchParentSize, so it covers the parent's full size.
 */
private fun applyIf(source: Modifier, condition: Boolean, block: (Modifier) -> Modifier): Modifier {
    return if (condition) {
        source.then(block(Modifier))
    } else {
        source
    }
}

/**
 * These are fallback rows for LeaderboardContent, picked by row position. Each rank equals its
 * index plus one, so padding rows carry on the ranking after the real users.
 */
private val sampleUsers = IterableUtils.immutableListOf(
    LeaderboardUser(
        uuid = "1",
        rank = 1,
        name = "John Smith",
        score = 1234
    ),
    LeaderboardUser(
        uuid = "2",
        rank = 2,
        name = "Emily Johnson",
        score = 123
    ),
    LeaderboardUser(
        uuid = "3",
        rank = 3,
        name = "Christopher Thompson",
        score = 12
    )
)

/**
 * Two three-user previews with falling scores; with two entries, the pager shows its indicator.
 */
private val sampleLeaderboards = IterableUtils.immutableListOf(
    LeaderboardPreview(
        id = "id",
        leaderboardName = "Gym Rat current month",
        ranking = LeaderboardRanking.DURATION,
        users = listOf(
            LeaderboardUser("1", 1, "First user", null, null, true, 1234),
            LeaderboardUser("2", 2, "Second user", null, null, false, 123),
            LeaderboardUser("3", 3, "Third user", null, null, false, 12)
        )
    ),
    LeaderboardPreview(
        id = "id",
        leaderboardName = "Gym Rat previous month",
        ranking = LeaderboardRanking.DURATION,
        users = listOf(
            LeaderboardUser("1", 1, "First user", null, null, false, 1234),
            LeaderboardUser("2", 2, "Second user", null, null, false, 1233),
            LeaderboardUser("3", 3, "Third user", null, null, false, 1232)
        )
    )
)

/**
 * A single preview with one user, so LeaderboardContent pads it with two sample rows and no
 * indicator is shown.
 */
private val sampleSingleLeaderboard = IterableUtils.immutableListOf(
    LeaderboardPreview(
        id = "id",
        leaderboardName = "Gym Rat current month",
        ranking = LeaderboardRanking.DURATION,
        users = listOf(
            LeaderboardUser("1", 1, "First user", null, null, true, 1234)
        )
    )
)
