/*
 * A single entry point that starts the browser from the given context.
 */
package app.launcher

import android.content.Context

/** Opens the component browser (Showkase) of the debug tools. */
interface WeltatecLauncher {
    fun launch(context: Context)
}
