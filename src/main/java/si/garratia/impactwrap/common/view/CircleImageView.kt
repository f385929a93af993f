package si.garratia.impactwrap.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A custom implementation of an [ImageView] that draws the given image in a circle.
 */
class CircleImageView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0
) : AppCompatImageView(context, attributeSet, defStyleAttr) {

  private val circlePath = Path()

  /**
   * The clip must come before super.onDraw so the image is drawn inside the circle.
   */
  override fun onDraw(canvas: Canvas) {
    // Clip the drawable to a path so it is drawn in a circle
    canvas.clipPath(circlePath)

    super.onDraw(canvas)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    if (changed) {
      // The smaller half-side is used, so a non-square view gets a centred circle that fits within
      // it.
      val radius = Math.min(width / 2f, height / 2f)

      circlePath.reset()
      circlePath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CCW)
    }
  }
}
