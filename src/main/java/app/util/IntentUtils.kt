/*
 * Opens a URL through an ACTION_VIEW intent and reports whether any app accepted it.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object IntentUtils {
    /**
     * Opens the link in whichever app handles it; false, and nothing opened, when no app can.
     */
    fun tryOpenLink(context: Context, url: String): Boolean {
        return try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            true
        } catch (e: ActivityNotFoundException) {
            // Only a missing handler is caught; any other failure from startActivity still
            // propagates.
            false
        }
    }
}
