package topbar

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// The top bar ([TopBar]) in the forms the achievement screens use.

/** The top bar with a back button and, at its end, the screen's actions. */
@Composable
fun TopBarView(
    onBackClick: () -> Unit,
    onActionsClick: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) = TopBar(backPress = onBackClick, modifier = modifier, title = onActionsClick)

/** The top bar with a back button only. */
@Composable
fun TopBar(onBackClick: () -> Unit, modifier: Modifier = Modifier) =
    TopBar(backPress = onBackClick, modifier = modifier, title = TopBarSingletons.titleLambda)
