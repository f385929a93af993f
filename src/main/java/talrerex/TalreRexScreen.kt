/*
 * Renders the TalreRex screen. It reports a screen view, then passes the key's current streak, a
 * back action and a share action to screenContent. The share action renders, saves, scans and
 * shares the picture in a coroutine tied to the composition.
 */
package talrerex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.analytics.Analytics
import app.analytics.events.ScreenEvent
import app.navigation.Navigator
import navigation.screens.Screen as Renderer
import app.screen2.TalreRexScreenKey
import compose.analytics.TrackScreenView
import kotlinx.coroutines.launch
import navigation.instructions.navigateBack

class TalreRexScreen(
  private val navigator: Navigator,
  private val analytics: Analytics,
) : Renderer<TalreRexScreenKey>() {

  @Composable
  override fun Content(key: TalreRexScreenKey) {
    analytics.TrackScreenView(ScreenEvent.TalreRexOpen)
    val context = LocalContext.current
    // The scope survives recompositions and is cancelled when Content leaves the composition,
    // which also stops any share still in progress.
    val scope = rememberCoroutineScope()
    screenContent(
      key.currentStreak,
      { navigator.navigateBack() },
      { p ->
        scope.launch {
          val b = ScreenshotHelper.pictureToBitmap(p)
          // If the media scan yields no Uri, saveScreenshot ends with a cancellation, so this
          // coroutine stops before sharing and before the completion event.
          val uri = ScreenshotHelper.saveScreenshot(b, context)
          if (uri != null) {
            ScreenshotHelper.shareImage(context, uri)
          }
          analytics.trackEvent("streak_share_completed")
        }
      }
    )
  }
}
