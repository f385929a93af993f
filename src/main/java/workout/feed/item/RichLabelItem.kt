/*
 * Draws a HomeFeedItem.RichLabel as a full-width card: an optional subtitle above the title on the
 * left and, only when onClick is non-null, a small button on the right. The same onClick serves
 * both the card tap and the button. With a null onClick, a tap on the card does nothing and no
 * button is drawn.
 */
package workout.feed.item

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.components.impactWrapCard
import app.resource.ids.StringIds
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import theme.AppColors as ThemeColors
import theme.ThemeTypography
import components.ImpactWrapButtonSmall

@Composable
fun richLabelItem(
    item: HomeFeedItem.RichLabel,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    // The card always gets a click lambda, which calls onClick only if it is non-null. The padding
    // calls add 16 dp on each side and 16 dp below, which spaces out stacked cards.
    impactWrapCard(
        onClick = { onClick?.invoke() },
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(bottom = 16.dp)
    ) {
        Row(
            modifier = Modifier
                .padding(
                    start = 28.dp,
                    end = 18.dp,
                    top = 22.dp,
                    bottom = 22.dp
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) lets the text column take all the width the button leaves, which pushes
            // the button to the end of the row.
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                item.subtitle?.let { subtitle ->
                    Text(
                        text = subtitle,
                        style = ThemeTypography.subtitleStyle.copy(
                            color = ThemeColors.brandPrimaryLight
                        )
                    )
                    // The 4 dp gap is added only when a subtitle exists, so a title-only item has
                    // no extra space above its title.
                    Spacer(modifier = Modifier.height(4.dp))
                }
                Text(
                    text = item.title,
                    style = ThemeTypography.titleStyle
                )
            }
            onClick?.let {
                // it() is the non-null onClick captured by let, so the button runs the same
                // handler as the card.
                ImpactWrapButtonSmall(onClick = { it() }) {
                    // Shows the link's text; with no link the default label is used.
                    val buttonText = item.link?.let { link ->
                        link.text
                    } ?: stringResource(StringIds.defaultButtonLabel)
                    Text(
                        text = buttonText,
                        style = ThemeTypography.linkStyle
                    )
                }
            }
        }
    }
}
