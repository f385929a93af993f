/*
 * Builds a white, rounded Compose card explaining a connection problem, with a title bar, a
 * message chosen by connection type, tutorial text and a tappable support link.
 * showConnectingIssueDialog is the entry point; it draws showTopBar first and adds
 * showIssueDetails, a setup guide image, only when isBleConnection is false. Both tap handlers use
 * the composition's context to resolve a link string and open it, but only the support link tells
 * the user when opening fails.
 */
package pauseoverlay

import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import app.res.StringIds
import app.util.IntentUtils
import app.util.openUrl
import recording.res.RecordingStringIds
import theme.AppTheme

@Composable
fun showConnectingIssueDialog(
    modifier: Modifier = Modifier,
    onClose: (() -> Unit)? = null,
    isBleConnection: Boolean = false
) {
    // Captured during composition so the click lambdas, which run later outside composition, can
    // still read strings and show a toast.
    val ctx = LocalContext.current

    // Order matters: the first padding leaves a transparent margin, clip and background then paint
    // the rounded white card, and the last padding insets content within it; moving background
    // before the first padding would paint the margin white.
    Column(
        modifier = modifier
            .padding(16.dp)
            .clip(RoundedCornerShape(5.dp))
            .background(Color.White)
            .fillMaxWidth()
            .padding(16.dp) // inner padding
    ) {
        // Passing a null onClose draws the title without a close icon, so the card cannot be
        // dismissed from here.
        showTopBar(onClose)

        Text(
            text = stringResource(if (isBleConnection) RecordingStringIds.ble_connection_issue else RecordingStringIds.wrap_impact),
            modifier = Modifier.padding(top = 16.dp),
            style = AppTheme.bodyStyle
        )
        // For a BLE connection the wrap message is replaced and the setup guide image is left out.
        if (!isBleConnection) showIssueDetails()

        Row(
            modifier = Modifier.padding(top = 16.dp)
        ) {
            Text(text = stringResource(StringIds.wifi_tutorial), style = AppTheme.bodyStyle)
            Text(text = stringResource(RecordingStringIds.chrom_settings), style = AppTheme.bodyStyle)
        }

        Text(
            text = stringResource(StringIds.support_link_text),
            modifier = Modifier.padding(8.dp).clickable {
                // Tell the user when the link could not be opened
                if (!IntentUtils.tryOpenLink(ctx, ctx.getString(StringIds.support_link))) {
                    // The toast takes the resource id directly and shows only when tryOpenLink
                    // returns false.
                    Toast.makeText(ctx, StringIds.support_link_failed, Toast.LENGTH_LONG).show()
                }
            },
            style = AppTheme.captionStyle.copy(fontWeight = FontWeight(600))
        )
    }
}

@Composable
private fun showIssueDetails() {
    val ctx = LocalContext.current
    Column {
        Row(modifier = Modifier.padding(top = 16.dp)) {
            Text(text = stringResource(StringIds.wifi_tutorial), style = AppTheme.bodyStyle)

            Text(text = stringResource(RecordingStringIds.fdesc), style = AppTheme.bodyStyle)
        }

        // Tapping the guide opens app_link through openUrl, with no message if that fails.
        Image(
            painter = painterResource(DrawableIds.setup_guide),
            contentDescription = "how to setup impact wrap",
            modifier = Modifier.padding(top = 16.dp).fillMaxWidth().clickable { openUrl(ctx, ctx.getString(StringIds.app_link)) },
            contentScale = ContentScale.FillWidth
        )
    }
}

@Composable
private fun showTopBar(onClose: (() -> Unit)?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(RecordingStringIds.connecting_issue_title),
            style = AppTheme.titleStyle,
        )

        if (onClose != null) {
            Image(painterResource(DrawableIds.close), "close", modifier = Modifier.clickable { onClose() })
        }
    }
}
