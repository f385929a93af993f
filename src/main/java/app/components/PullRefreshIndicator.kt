/*
 * Draws a circular pull-to-refresh indicator that follows the gesture through
 * pullRefreshIndicatorTransform, so its position, and its scale when asked, come from the
 * PullRefreshState. Its contents crossfade between a progress spinner while refreshing and a
 * single Lottie frame chosen from the pull distance otherwise. The surface casts a shadow only
 * while a refresh runs or the user is pulling.
 */
package app.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.material.pullrefresh.pullRefreshIndicatorTransform
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import components.LottieAnimation
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieConstants
import resources.R

/**
 * Shared by the surface and the Lottie animation, so the animation fills the circle exactly.
 */
private val indicatorSize = 48.dp

private val shape = CircleShape

/**
 * Used as the surface elevation while the indicator is showing, not as padding.
 */
private val indicatorPadding = 6.dp

/** Pull refresh state indicator */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    scale: Boolean = false,
) {
    // Keyed on refreshing and state so the derived lambda captures the current pair, and it
    // re-reads state.progress as it changes; at rest (not refreshing, progress 0) it is false and
    // elevation drops to 0dp, so no shadow shows.
    val showState by
        remember(refreshing, state) { derivedStateOf { refreshing || state.progress != 0f } }
    Surface(
        modifier = modifier
            .size(indicatorSize)
            .pullRefreshIndicatorTransform(state, scale),
        shape = shape,
        color = backgroundColor,
        elevation = if (showState) indicatorPadding else 0.dp
    ) {
        // The lambda parameter shadows the outer refreshing, so each fading copy renders the
        // branch for its own target value during the 100 ms transition.
        Crossfade(
            targetState = refreshing,
            animationSpec = tween(100)
        ) { refreshing ->
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                if (refreshing) {
                    ProgressIndicator(
                        modifier = Modifier.align(Alignment.Center),
                        color = backgroundColor,
                    )
                } else {
                    // maps pull progress (capped at 1) to a lottie frame from 0.75 down to 0
                    val progressFrame = .75f - state.progress.coerceAtMost(1f) * .75f
                    // The clip is only 0.01 wide, so looping it forever holds an almost still
                    // frame that tracks the pull.
                    LottieAnimation(
                        rawRes = R.raw.watchface,
                        modifier = Modifier
                            .width(indicatorSize)
                            .height(indicatorSize)
                            .align(Alignment.Center),
                        clipSpec = LottieClipSpec.Progress(progressFrame, progressFrame + .01f),
                        iterations = LottieConstants.IterateForever,
                    )
                }
            }
        }
    }
}
