/*
 * Reads two window sizes in pixels from an Activity: the decor view's current height and the
 * system navigation bar's dimen.
 */
package utils

import android.app.Activity

/**
 * Height of the window's decor view in pixels, system bars included; 0 before the first layout.
 */
fun Activity.windowHeight(): Int = window.decorView.height

/**
 * Reads the system "navigation_bar_height" dimen; 0 when the system does not define it.
 */
fun Activity.navigationBarHeight(): Int {
    val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
    // getIdentifier gives 0 for a name it cannot find, hence the check.
    return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
}
