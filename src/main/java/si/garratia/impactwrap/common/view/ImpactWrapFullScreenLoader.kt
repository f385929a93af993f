/*
 * Shows a looping Lottie loading animation centred on a circular, elevated background inside an
 * inflated layout. init reads the color attribute first and then adds the animation view. That
 * addView call triggers the lazy creation, so colorResId is already set when the background is
 * painted.
 */
package si.garratia.impactwrap.common.view

import databinding.ImpactWrapFullScreenLoaderBinding
import android.content.Context
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import branding.RawIds
import app.resources2.ScreenStyle
import app.res.DimenIds
import app.resources.StyleableIds

/**
 * Full screen loading indicator view that can be supplied with a custom color.
 */
class ImpactWrapFullScreenLoader @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

  /**
   * Inflated and attached to this view during construction, before init runs, so binding.container
   * exists when the animation is added.
   */
  private val binding: ImpactWrapFullScreenLoaderBinding = ImpactWrapFullScreenLoaderBinding.inflate(
          LayoutInflater.from(context),
          this,
          true
  )

  /**
   * Built on first access only; it starts playing at once and repeats forever.
   */
  private val lottieAnimationView by lazy {
    LottieAnimationView(context).apply {
      setAnimation(RawIds.loaderAnimation)
      repeatCount = LottieDrawable.INFINITE

      val animationSize = context.resources.getDimensionPixelSize(DimenIds.loaderSize)
      layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams(animationSize, animationSize)).apply {
        gravity = Gravity.CENTER
      }

      // Set the background of the animation
      background = ShapeDrawable(OvalShape()).apply {
        paint.color = ContextCompat.getColor(context, colorResId ?: ScreenStyle.defaultColor)
      }
      // Elevation is 4dp converted to pixels, e.g. 8px at density 2.
      ViewCompat.setElevation(this, 4f * context.resources.displayMetrics.density)

      playAnimation()
    }
  }

  /**
   * Declared after the lazy property but assigned in init before the lazy is first read.
   */
  private var colorResId: Int? = null

  init {
    val typedArray = context.obtainStyledAttributes(attributeSet,
      StyleableIds.loaderStyleable, defStyleAttr, 0
    )
    // Falls back to the default color resource when the attribute is not set.
    colorResId = typedArray.getResourceId(StyleableIds.loaderColorIndex,
      ScreenStyle.defaultColor
    )
    typedArray.recycle()

    binding.container.addView(lottieAnimationView)
  }
}
