/*
 * Draws a filled rectangle inside a battery-shaped background drawable, with both tinted the same
 * color. The fill width follows filledPercentage and is recomputed from the view size on each
 * layout change and each percentage change. The color setters update the paint and the
 * background's color filter together, so the outline and the fill stay matched.
 */
package si.garratia.impactwrap.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.FloatRange
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.res.ColorIds
import app.res.DrawableIds
import kotlin.math.roundToInt

/**
 * Custom view that draws a canvas battery view on top of a battery background
 * drawable tinted with the same color.
 *
 * The color of this view can be modified by setting the supported attribute
 * (app:primaryColor).
 *
 * To display the filling of the battery view, set the
 * corresponding attributes (app:filledPercentage)
 */
class BatteryView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

  /**
   * Fraction of the inner width that is filled; values are stored as given and are not clamped to
   * 0..1.
   */
  private var filledPercentage = 0f
  private var primaryColor = Color.WHITE

  private val paint = Paint()
  private val bounds = Rect()

  init {
    paint.style = Paint.Style.FILL

    setBackgroundResource(DrawableIds.batteryBackground)
  }

  /**
   * The inner area uses fixed proportions of the view. For an 80x40 view, left is 8, top is 8,
   * bottom is 35 and the full fill width is 60, so at 0.5 the right edge is 8 + 30 = 38.
   */
  private fun updateBounds() {
    bounds.left = width * 8 / 80
    bounds.top = height * 8 / 40
    bounds.bottom = height * 35 / 40

    // Integer division runs before the float multiply, so the full width is truncated before it is
    // scaled.
    bounds.right = bounds.left + (width * 60 / 80 * filledPercentage).roundToInt()

    invalidate()
  }

  private fun applyPrimaryColor() {
    paint.color = primaryColor
    // SRC_IN keeps the drawable's shape and replaces its pixels with primaryColor.
    background.colorFilter =
      BlendModeColorFilterCompat.createBlendModeColorFilterCompat(primaryColor, BlendModeCompat.SRC_IN)
  }

  //  - - - - - - - - - - - - - - -
  //  Getter(s) & Setter(s)
  //  - - - - - - - - - - - - - - -

  @FloatRange(from = 0.0, to = 1.0)
  fun getFilledPercentage() = filledPercentage

  @FloatRange(from = 0.0, to = 1.0)
  fun setFilledPercentage(@FloatRange(from = 0.0, to = 1.0) value: Float) {
    filledPercentage = value
    updateBounds()
  }

  @ColorInt
  fun getPrimaryColor() = primaryColor

  fun setPrimaryColor(@ColorInt value: Int) {
    primaryColor = value
    applyPrimaryColor()
  }

  /**
   * Changes only what is drawn and leaves primaryColor untouched, so passing true restores it.
   */
  fun setEnabledColor(enabled: Boolean) {
    val color = if (enabled) {
      primaryColor
    } else {
      ContextCompat.getColor(context, ColorIds.disabledColor)
    }
    paint.color = color
    background.colorFilter =
      BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_IN)
  }

  //  - - - - - - - - - - - - - - -
  //  Rendering(s)
  //  - - - - - - - - - - - - - - -

  override fun onDraw(canvas: Canvas) {
    canvas.drawRect(bounds, paint)
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)

    // Bounds depend on width and height, which are only known after layout, so they are recomputed
    // whenever the size or position changes.
    if (changed) {
      updateBounds()
    }
  }
}
