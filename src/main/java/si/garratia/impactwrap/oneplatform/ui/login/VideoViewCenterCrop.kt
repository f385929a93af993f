/*
 * Sizes the video to the full measured height and a 16:9 width derived from it, ignoring the width
 * spec. For example, a height of 1080 gives a width of 1920, which can be wider than the parent.
 */
package si.garratia.impactwrap.oneplatform.ui.login

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

class VideoViewCenterCrop @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : VideoView(context, attrs, defStyle) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val width = height * (16.0 / 9.0)
        setMeasuredDimension(width.toInt(), height)
    }

}
