/*
 * Renders one achievement as a square, white, rounded tile with its image above its name, and
 * greys the tile out while the achievement is locked. A tap passes only the achievement's id to
 * the callback.
 */
package app.achievement

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.components.imageWithLoaderUrl
import theme.AppColors as ThemeColors
import theme.ThemeTypography

@Composable
fun AchievementItem(
    id: String,
    name: String,
    imageUrl: String?,
    unlocked: Boolean,
    onClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters here. Clip comes before background so the white fill gets rounded
    // corners. Clickable comes before padding so the 16dp margin also takes taps. AspectRatio
    // keeps the padded content square.
    Column(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(6.dp))
            .background(Color.White)
            .clickable(onClick = { onClick(id) })
            .padding(16.dp)
            .aspectRatio(1f),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The weight gives the image whatever height the name leaves, so a two-line name shrinks
        // the image instead of overflowing the square tile.
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .fillMaxWidth()
                .weight(1f),
        ) {
            // Locked items are also drawn at half opacity, while unlocked ones get no filter and
            // full alpha. The imageUrl is passed on as given, including null.
            imageWithLoaderUrl(
                url = imageUrl,
                modifier = Modifier
                    .padding(4.dp)
                    .aspectRatio(1f),
                // Desaturate the image unless [unlocked] is set.
                colorFilter = if (unlocked) null else ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) }),
                alpha = if (unlocked) 1f else 0.5f,
                contentScale = ContentScale.Crop,
            )
        }
        // A name is cut to two lines ending in an ellipsis, and a locked item uses the lighter
        // brand colour.
        Text(
            text = name,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = ThemeTypography.body.copy(
                color = if (unlocked) ThemeColors.brandPrimary else ThemeColors.brandPrimaryLight,
            ),
        )
    }
}
