/*
 * Sets the status bar colour and its icon contrast together on the activity's window.
 */
package app.ui.android

import android.app.Activity
import androidx.annotation.ColorInt
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Paints the status bar in [color]; [isLightStatusBar] asks for dark icons, for a light bar.
 */
fun Activity.setSystemBarsAppearance(@ColorInt color: Int, isLightStatusBar: Boolean) {
    // Suppressed because Window.statusBarColor is deprecated in recent Android versions.
    @Suppress("DEPRECATION")
    window.statusBarColor = color
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isLightStatusBar
}
