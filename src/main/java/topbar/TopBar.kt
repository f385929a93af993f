/*
 * Lays out a full-width header row with a tagged back button at the start and a caller-supplied
 * title pushed to the end, rendered in the theme's title text style.
 */
package topbar

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.IconButton
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import theme.ThemeTypography

@Composable
fun TopBar(
    backPress: () -> Unit,
    modifier: Modifier = Modifier,
    title: @Composable () -> Unit = TopBarSingletons.titleLambda,
) {
    // Padding is chained after the caller's modifier, so every bar gets 8dp above and 24dp below
    // on top of whatever the caller set.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = 8.dp, bottom = 24.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The "GoBack" test tag lets UI tests find and click this button.
        IconButton(
            onClick = backPress,
            modifier = Modifier.testTag("GoBack"),
            content = TopBarSingletons.backIconLambda
        )

        // Weight 1f takes all leftover width, so the title sits at the row's end.
        Spacer(Modifier.weight(1f))

        ProvideTextStyle(value = ThemeTypography.titleStyle) {
            title()
        }
    }
}
