package app.components

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The pull-to-refresh indicator ([showIndicator]) under the name the list screens use. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PullRefreshIndicator(
    refreshing: Boolean,
    state: PullRefreshState,
    modifier: Modifier = Modifier,
    backgroundColor: Color = MaterialTheme.colors.surface,
    scale: Boolean = false,
) = showIndicator(refreshing, state, modifier, backgroundColor, scale)
