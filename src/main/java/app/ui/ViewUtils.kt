/*
 * Extension helpers on View that show or hide the soft keyboard and fade or switch visibility.
 * Fading out sets GONE only once the animation ends; fading in makes the view visible first so the
 * alpha change can be seen.
 */
package app.ui

import android.animation.LayoutTransition
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

fun View.hideKeyboard() {
    val inputService =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // HIDE_NOT_ALWAYS skips hiding a keyboard that was forced open.
    inputService.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
}

fun View.hideWithFade(duration: Long) {
    animate().alpha(0f).withEndAction { hideView() }.setDuration(duration).start()
}

private fun View.hideView() {
    visibility = View.GONE
}

fun View.showKeyboard() {
    val inputService =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputService.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

// Changes the visibility while the parent's appearing/disappearing animations are switched off.
fun View.setVisibilityWithoutTransition(visibility: Int) {
    val parent = this.parent as? ViewGroup
    val layoutTransition = parent?.layoutTransition

    // Saves which types were on, so only those are switched back on afterwards.
    val appearingEnabled = layoutTransition?.isTransitionTypeEnabled(LayoutTransition.APPEARING)
            ?: false
    val disappearingEnabled =
            layoutTransition?.isTransitionTypeEnabled(LayoutTransition.DISAPPEARING) ?: false

    layoutTransition?.disableTransitionType(LayoutTransition.APPEARING)
    layoutTransition?.disableTransitionType(LayoutTransition.DISAPPEARING)

    // With both types off, the parent applies this change without animating it.
    this.visibility = visibility

    if (appearingEnabled) {
        layoutTransition?.enableTransitionType(LayoutTransition.APPEARING)
    }
    if (disappearingEnabled) {
        layoutTransition?.enableTransitionType(LayoutTransition.DISAPPEARING)
    }
}

fun View.fadeIn(duration: Long) {
    if (visibility != View.VISIBLE) {
        // A hidden view still at full alpha restarts from 0 so the fade is seen; a partial alpha
        // is kept.
        if (alpha == 1f) alpha = 0f
        visibility = View.VISIBLE
    }
    animate().alpha(1f).setDuration(duration).start()
}
