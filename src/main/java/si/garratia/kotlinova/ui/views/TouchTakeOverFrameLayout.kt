package si.garratia.kotlinova.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.annotation.AttrRes

/**
 * A [android.widget.FrameLayout] that intercepts any touch events that would otherwise get to the bottom view.
 */
open class TouchTakeOverFrameLayout
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    // Every event is intercepted, so child views never receive touches.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    // Always reports the event as consumed, so nothing beneath this layout gets it.
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        super.onTouchEvent(event)
        return true
    }
}
