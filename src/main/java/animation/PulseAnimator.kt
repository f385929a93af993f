/*
 * Handler posts run the animation on the looper's thread, so pulse may be called from any thread.
 * Each pulse cancels the view's running animation, then chains a grow and a shrink of 150 ms each
 * through withEndAction, so a full beat lasts 300 ms.
 */
package animation

import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Makes a view beat once: it grows by [SCALE] and shrinks back, on the given looper's thread. A
 * new pulse while one runs starts over from the view's current size.
 */
class PulseAnimator(looper: Looper) {
    private val handler = Handler(looper)

    fun pulse(view: View) {
        handler.post {
            view.animate().cancel()
            view.animate()
                .scaleX(SCALE)
                .scaleY(SCALE)
                .setDuration(HALF_BEAT_MILLIS)
                .withEndAction {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(HALF_BEAT_MILLIS).start()
                }
                .start()
        }
    }

    private companion object {
        /**
         * E.g. 1.15 makes a view 100 px wide reach 115 px at the peak.
         */
        const val SCALE = 1.15f
        const val HALF_BEAT_MILLIS = 150L
    }
}
