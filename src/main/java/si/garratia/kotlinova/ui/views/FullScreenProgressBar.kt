/*
 * Controls a touch-blocking overlay that fades a progress layout in and out. showLoading waits 250
 * ms before fading in, so short tasks may never show it, but if a fade is still running it starts
 * the fade-in at once. hideLoading keeps the overlay up for a minimum time after its fade-in
 * began, then fades out over 250 ms and sets it GONE. Pending show and hide runnables are
 * cancelled on each call and on detach.
 */
package si.garratia.kotlinova.ui.views

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.annotation.AttrRes
import androidx.core.content.ContextCompat
import app.ui.setVisibilityWithoutTransition
import kotlin.math.max
import uiresources.R

/**
 * Interceptor progress bar view that should be added to some parent layout to prevent UI interactions until some task is complete.
 */
class FullScreenProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyle: Int = 0
) : TouchTakeOverFrameLayout(context, attrs, defStyle) {
    private var fadeAnimator: ViewPropertyAnimator? = null
    /**
     * Elapsed-realtime stamp of the latest fade-in start, read by hideLoading to work out the
     * remaining display time.
     */
    private var lastShownTime: Long = 0
    /**
     * Turns true when a fade-in starts and false when a fade-out starts, not when either finishes.
     */
    private var loadingShown = false

    private val showRunnable = Runnable { animateShow(this) }
    private val hideRunnable = Runnable { animateHide(this) }

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.FullScreenProgressBar, 0, 0)
        // Recycles the typed array even if reading the flag throws.
        val shown = try {
            attributes.getBoolean(R.styleable.FullScreenProgressBar_fullScreenProgressBarLoadingShown, false)
        } finally {
            attributes.recycle()
        }

        val progressLayout = View.inflate(context, R.layout.layout_progress, this)

        // Starts hidden and fully transparent, so the first fade-in animates alpha up from 0.
        visibility = GONE
        alpha = if (visibility == VISIBLE) 1f else 0f

        // An XML shown flag goes through the same delayed showLoading path as a call from code.
        if (shown) showLoading()

        progressLayout.setBackgroundColor(
            ContextCompat.getColor(
                context,
                R.color.background_semi
            )
        )

        // The largest elevation draws the overlay above sibling views that have their own
        // elevation.
        elevation = Float.MAX_VALUE
    }

    /**
     * Shows or hides the loading overlay
     */
    fun setLoadingShown(show: Boolean) {
        if (show) showLoading()
        else hideLoading()
    }

    private fun animateHide(progressBar: FullScreenProgressBar) {
        progressBar.loadingShown = false
        // Cancelling the running fade lets a hide reverse a half-done show from its current alpha.
        fadeAnimator?.cancel()
        fadeAnimator = progressBar
            .animate()
            .alpha(0f)
            .withEndAction { finishHide(progressBar) }
            .setDuration(250L)
        fadeAnimator?.start()
    }

    private fun finishHide(progressBar: FullScreenProgressBar) {
        progressBar.setVisibilityWithoutTransition(View.GONE)
        fadeAnimator = null
    }

    /**
     * Remove any pending animations
     */
    private fun cancelPending() {
        removeCallbacks(hideRunnable)
        removeCallbacks(showRunnable)
    }

    private fun animateShow(progressBar: FullScreenProgressBar) {
        progressBar.lastShownTime = SystemClock.elapsedRealtime()

        progressBar.loadingShown = true
        fadeAnimator?.cancel()
        fadeAnimator = progressBar
            .animate()
            .alpha(1f)
            .withStartAction { startShowing(progressBar) }
            .withEndAction { finishShow(progressBar) }
            .setDuration(250L)
        fadeAnimator?.start()
    }

    private fun startShowing(progressBar: FullScreenProgressBar) {
        progressBar.setVisibilityWithoutTransition(View.VISIBLE)
    }

    private fun finishShow(progressBar: FullScreenProgressBar) {
        progressBar.fadeAnimator = null
    }

    fun hideLoading() {
        cancelPending()

        if (loadingShown.not()) return

        // Keep the overlay visible for at least 500 ms
        val timeShown = SystemClock.elapsedRealtime() - lastShownTime
        // Shown 180 ms ago gives a 320 ms delay; shown 900 ms ago gives 0, so the hide is posted
        // with no delay.
        val timeTillHidden = max(0L, 500 - timeShown)

        postDelayed(hideRunnable, timeTillHidden)
    }

    fun showLoading() {
        cancelPending()

        if (loadingShown) {
            return
        }

        // A running fade means the overlay is already partly visible, so the fade-in is started
        // without the usual delay.
        if (fadeAnimator != null) {
            showRunnable.run()
        } else {
            postDelayed(showRunnable, 250L)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops queued runnables so none of them run after the view leaves the window.
        cancelPending()
    }
}
