/*
 * Stacks an icon, a large title and a subtitle, all horizontally centred. The swipe flag picks the
 * icon and subtitle ids and the icon's end padding. The title is the same in both cases.
 */
package ui.ready

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppColors as ThemeColors
import theme.ThemeTypography as Typography
import app.res.DrawableIds
import app.res.StringIds

@Composable
fun CenterInfo(isSwipeEnabled: Boolean, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With swipe enabled, the 54.dp end padding widens the icon's box, and the column centres
        // that box as a whole. The visible icon therefore sits 27.dp left of centre.
        Icon(
            painter = painterResource(if (isSwipeEnabled) DrawableIds.centerIconEnabled else DrawableIds.centerIconDisabled),
            contentDescription = "Start Icon",
            modifier = Modifier.padding(end = if (isSwipeEnabled) 54.dp else 0.dp),
            tint = Color.Unspecified
        )
        // The title copies the theme title style with only the font size changed to 35.sp. The
        // 24.dp top padding sets it apart from the icon, while the subtitle below gets no padding.
        Text(
            text = (stringResource(StringIds.centerTitle)),
            modifier = Modifier.padding(top = 24.dp),
            textAlign = TextAlign.Center,
            style = Typography.title.copy(fontSize = 35.sp)
        )
        // The subtitle keeps the caption style but is recoloured with the theme's light brand
        // colour.
        Text(
            text = (stringResource(if (isSwipeEnabled) StringIds.centerSubtitleEnabled else StringIds.centerSubtitleDisabled)),
            textAlign = TextAlign.Center,
            style = Typography.caption.copy(color = ThemeColors.brandPrimaryLight)
        )
    }
}
