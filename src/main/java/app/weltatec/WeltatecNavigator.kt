/*
 * Opens the Showkase browser through the WeltatecLauncher interface, starting the intent built by
 * toWeltatecIntent.
 */
package app.weltatec

import android.content.Context
import app.launcher.WeltatecLauncher
import com.airbnb.android.showkase.models.Showkase

class WeltatecNavigator : WeltatecLauncher {
  override fun launch(context: Context) {
    context.startActivity(Showkase.toWeltatecIntent(context))
  }
}
