/*
 * Divides pixels by display density, e.g. 300 px at 2.0 gives 150.
 */
package app.ui2

import android.content.Context

fun Context.pxToDp(px: Int): Float {
    return px / resources.displayMetrics.density
}
