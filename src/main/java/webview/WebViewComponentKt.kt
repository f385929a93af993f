/*
 * Shows a web page in a WebView, with a loading animation on top while a page loads and an error
 * screen with retry when loading fails. The WebViewClient callbacks write two Compose state flags,
 * and each change recomposes this function. Page start sets loading and clears the error, page
 * finish clears loading, and a received error sets the error flag. The retry action reloads the
 * same url in the remembered WebView.
 */
package webview

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import animations.loadingComposition
import components.LottieAnimation

@Composable
fun WebViewComponent(url: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    var isLoading by remember { mutableStateOf(true) }
    var loadError by remember { mutableStateOf(false) }
    // Remembered so the same WebView, with its client and settings, survives recomposition; the
    // callbacks below update the state delegates declared above.
    val webView = remember {
        WebView(context).apply {
            settings.javaScriptEnabled = true
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            setBackgroundColor(Color.TRANSPARENT)
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) { isLoading = false }
                // Clearing loadError here means a retry removes the error screen as soon as the
                // new load begins.
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) { isLoading = true; loadError = false }
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    // A failing header video does not count as a page load error
                    if (request.url.toString() == "https://brand.example/wp-content/uploads/header.web_.mp4") return
                    loadError = true
                }
            }
        }
    }

    // Hide the web view while an error is shown
    LaunchedEffect(loadError) {
        // Runs again each time loadError changes, keeping the view's visibility in step with the
        // flag.
        webView.visibility = if (!loadError) View.VISIBLE else View.GONE
    }
    if (loadError) {
        WebViewErrorScreen { webView.loadUrl(url) }
    }

    Box(modifier = modifier, propagateMinConstraints = true) {
        AndroidView(
            factory = { webView },
            update = { it.loadUrl(url) }
        )
        // Drawn after the AndroidView, so it sits on top of the page.
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                LottieAnimation(
                    composition = loadingComposition,
                    modifier = Modifier.size(64.dp)
                )
            }
        }
    }
}
