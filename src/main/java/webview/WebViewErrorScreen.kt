/*
 * Draws a full-screen, centred error message with a retry button; the screen holds no state, so
 * what retrying does is wholly up to the caller's onRetry.
 */
package webview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.R

/** Shown in place of a web page that could not be loaded; [onRetry] loads it again. */
@Composable
fun WebViewErrorScreen(onRetry: () -> Unit) {
    // fillMaxSize with the centred arrangement keeps the block in the middle of the space, and the
    // 24 dp padding keeps long text off the edges.
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Title and body are centre-aligned so that wrapped lines stay centred under each other.
        Text(stringResource(R.string.error_connection), style = MaterialTheme.typography.h6, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(8.dp))
        Text(stringResource(R.string.network_error), style = MaterialTheme.typography.body2, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(16.dp))
        // onRetry is passed straight through and runs once per tap.
        Button(onClick = onRetry) {
            Text(stringResource(R.string.webview_retry))
        }
    }
}
