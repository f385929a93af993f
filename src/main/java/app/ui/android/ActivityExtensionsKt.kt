/*
 * Extension functions on Activity and Context that change window chrome (status bar colour,
 * translucency, icon contrast, system bar visibility, action bar), read screen and status bar
 * sizes, check location state and open an email composer. None of them keep state of their own;
 * each reads or changes the current window, resources or system services when it is called.
 * setStatusBarAppearance and clearTranslucentStatus both change the same translucent status flag,
 * so whichever runs last decides it. setActionBarVisibility reaches setSystemBarsAppearance only
 * on API levels up to Q.
 */
package app.ui.android

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.util.DisplayMetrics
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import androidx.core.location.LocationManagerCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.geo.PermissionUtils
import androidx.core.graphics.ColorUtils

// extension on Activity for clearing the translucent status bar flag
fun Activity.clearTranslucentStatus() {
    window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
}

/**
 * Returns whether an app accepted the intent. The bare mailto: URI with ACTION_SENDTO limits
 * handlers to apps that take mailto links, and EXTRA_EMAIL is put as a String array because that
 * extra expects one. If no app can handle it, ActivityNotFoundException is caught and false is
 * returned.
 */
fun Activity.sendEmail(email: String, subject: String): Boolean {
    val intent = Intent(Intent.ACTION_SENDTO)
    intent.data = Uri.parse("mailto:")
    intent.putExtra(Intent.EXTRA_EMAIL, listOf(email).toTypedArray())
    intent.putExtra(Intent.EXTRA_SUBJECT, subject)

    return try {
        startActivity(intent)
        true
    } catch (ex: ActivityNotFoundException) {
        false
    }
}

/**
 * Sends to a fixed support address with a fixed subject, and drops the Boolean that sendEmail
 * returns.
 */
fun Activity.emailSupport() {
    sendEmail("support@company.example", "Advanced workout metrics")
}

/**
 * Follows the baseContext chain until it reaches an Activity. It returns null once it reaches a
 * context that is not a ContextWrapper, for example the base of an application context.
 */
fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

fun Activity.getScreenHeight(): Int {
    val displayMetrics = DisplayMetrics()
    this.windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}

fun Activity.getScreenWidth(): Int {
    val displayMetrics = DisplayMetrics()
    this.windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.widthPixels
}

/**
 * Looks up the platform's status_bar_height dimension by name. getIdentifier gives 0 when that
 * dimension is absent, and the result then stays 0.
 */
fun Activity.getStatusBarHeight(): Int {
    val resourceId: Int = resources.getIdentifier(
        "status_bar_height",
        "dimen",
        "android"
    )
    var result = 0
    if (resourceId > 0) {
        result = resources.getDimensionPixelSize(resourceId)
    }
    return result
}

fun Context.isLocationEnabled(): Boolean {
    val locationManager = this.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    return LocationManagerCompat.isLocationEnabled(locationManager)
}

fun Context.hasLocationPermission(): Boolean {
    return PermissionUtils.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION") ||
            PermissionUtils.hasPermission(this, "android.permission.ACCESS_COARSE_LOCATION")
}

fun Activity.setNavigationBarColor2(@ColorInt colorTint: Int) {
    window.navigationBarColor = colorTint
}

/**
 * By default lightStatusBars is true only for light colours: white has luminance 1.0 and gives
 * true, while mid grey 0xFF808080 (about 0.22) and black (0.0) both give false. drawBehind sets
 * the translucent status flag and otherwise clears it.
 */
fun Activity.setStatusBarAppearance(@ColorInt color: Int,
                                    drawBehind: Boolean = false,
                                    lightStatusBars: Boolean = ColorUtils.calculateLuminance(color) > 0.5) {

    window.apply {
        statusBarColor = color

        if (drawBehind) {
            setFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        } else {
            clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        WindowInsetsControllerCompat(window, window.decorView).setAppearanceLightStatusBars(lightStatusBars)
    }
}

fun AppCompatActivity.setActionBarVisibility(show: Boolean,
                               lightStatusThematic: Boolean = false) {
    supportActionBar?.run {
        // Bars are changed only up to API Q. When show or lightStatusThematic is true, the system
        // bars are shown and fitted; otherwise they are hidden.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            this@setActionBarVisibility.setSystemBarsAppearance(show || lightStatusThematic)
        }
        if (show) {
            show()
        } else {
            hide()
        }
    }
}

fun Activity.setSystemBarsAppearance(lightNav: Boolean,
                                     lightStatus: Boolean = lightNav) {
    // lightStatus, which defaults to lightNav, decides whether the decor fits system windows;
    // false lets content draw under the bars.
    WindowCompat.setDecorFitsSystemWindows(window, lightStatus)
    if (lightNav) {
        WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    } else {
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.hide(WindowInsetsCompat.Type.systemBars())
        // Hidden bars come back for a while when the user swipes from the edge.
        controller.setSystemBarsBehavior(android.view.WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)
    }
}
