/*
 * Shows a centred icon above a centred line of text, choosing one of two drawable and string pairs
 * by the swipe flag. The caller's modifier is applied only to the outer column.
 */
package ui.ready

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import theme.ThemeTypography as Typography
import app.res.DrawableIds
import app.res.StringIds

@Composable
fun BottomInfo(isSwipeEnabled: Boolean, modifier: Modifier = Modifier) {
    // Arrangement.Center has a visible effect only when the modifier makes the column taller than
    // the icon and text, which it then centres as a group.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The two branches differ only in the drawable and string ids, and the content description
        // is the same fixed text in both, so accessibility output ignores the flag.
        if (isSwipeEnabled) {
            // Color.Unspecified draws the drawable in its own colours instead of tinting it with
            // the current content colour.
            Icon(
                painter = painterResource(DrawableIds.bottomIconEnabled),
                contentDescription = "Swipe for Next",
                tint = Color.Unspecified
            )
            Text(
                text = stringResource(StringIds.bottomTextEnabled),
                textAlign = TextAlign.Center,
                style = Typography.body
            )
        } else {
            Icon(
                painter = painterResource(DrawableIds.bottomIconDisabled),
                contentDescription = "Swipe for Next",
                tint = Color.Unspecified
            )
            Text(
                text = stringResource(StringIds.bottomTextDisabled),
                textAlign = TextAlign.Center,
                style = Typography.body
            )
        }
    }
}
