/*
 * Takes over the touch stream from child views once four or more pointers are down, and calls
 * fourFingersDownListener each time a fourth or later pointer touches down.
 */
package gesture

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout

class FourFingerLayout(context: Context) : FrameLayout(context) {

    var fourFingersDownListener: (() -> Unit)? = null

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when {
            ev.pointerCount >= 4 -> {
                // Intercept touch events while four or more pointers are down
                val isFourFingersDown = ev.actionMasked == MotionEvent.ACTION_POINTER_DOWN
                if (isFourFingersDown) {
                    fourFingersDownListener?.invoke()
                }
                // Returning true cancels the children's gesture and sends the rest of it to this
                // view's own onTouchEvent.
                return true
            }
            else -> return super.onInterceptTouchEvent(ev)
        }
    }
}
