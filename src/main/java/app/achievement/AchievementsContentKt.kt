/*
 * Lays out an achievements section with a header row, 24dp of space and then the caller's content.
 * The header holds a title and, when a retry callback is given, a clickable retry link.
 */
package app.achievement

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.StringIds
import theme.ThemeTypography

@Composable
fun AchievementsContent(
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    onRetry: (() -> Unit)? = null,
) {
    Column(modifier = modifier) {
        // SpaceBetween pushes the title to the start and the retry link to the end. With only the
        // title it stays at the start.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(StringIds.achievementsTitle),
                style = MaterialTheme.typography.h6,
            )
            // With the default null callback no link is shown, so callers turn retry on just by
            // passing a callback.
            if (onRetry != null) {
                Text(
                    text = stringResource(StringIds.retry),
                    modifier = Modifier.clickable(onClick = { onRetry() }),
                    style = ThemeTypography.link,
                )
            }
        }
        Spacer(modifier = Modifier.height(24.dp))
        // The content is drawn inside this Column, so anything it emits stacks below the spacer.
        content()
    }
}
