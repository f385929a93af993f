/*
 * Replaces the refresh indicator of a BaseSwipeRefreshLayout with a Lottie animation on a colored
 * circular background. While the user pulls, the pull listener sets the animation frame from the
 * pull progress. When refreshing starts, either from the listener or from a startRefreshing call,
 * the animation resumes. Stopping refreshing pauses it.
 */
package si.garratia.impactwrap.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import app.res.DimenIds
import app.resources.StyleableIds
import branding.RawIds
import app.resources2.ScreenStyle

/**
 * Swipe refresh layout that animates the refreshing indicator with a Lottie animation,
 * and allows for a color customization of that animation.
 */
class ImpactWrapSwipeRefreshLayout @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  defStyleAttr: Int = 0
) : BaseSwipeRefreshLayout(context, attributeSet, defStyleAttr) {

  /**
   * Must be set before lottieAnimationView is first read, because the lazy block reads it for the
   * background color. init assigns it before addView.
   */
  private var colorResId: Int? = null

  private val lottieAnimationView by lazy {
    LottieAnimationView(context).apply {
      setAnimation(RawIds.loaderAnimation)
      repeatCount = LottieDrawable.INFINITE

      val animationSize = context.resources.getDimensionPixelSize(
        DimenIds.loaderSize
      )
      layoutParams = BaseSwipeRefreshLayout.LayoutParams(
        ViewGroup.LayoutParams(
          animationSize,
          animationSize
        )
      )

      // Set the background of the animation
      background = ShapeDrawable(OvalShape()).apply {
        paint.color = ContextCompat.getColor(
          context,
          colorResId
            ?: ScreenStyle.defaultColor
        )
      }
      // Elevation is 4dp converted to pixels, e.g. 12px at density 3.
      ViewCompat.setElevation(this, 4f * context.resources.displayMetrics.density)
    }
  }

  init {
    val typedArray = context.obtainStyledAttributes(attributeSet,
      StyleableIds.swipeStyleable, defStyleAttr, 0
    )
    colorResId = typedArray.getResourceId(StyleableIds.swipeColorIndex, ScreenStyle.defaultColor)
    typedArray.recycle()

    // This is the first read of the lazy property, so the animation view is created here.
    addView(lottieAnimationView)

    // The frame is the inverse of the pull, so a pull progress of 0.25 shows the animation at
    // 0.75.
    addPullProgressListener { progress ->
      lottieAnimationView.progress = 1f - progress
    }

    // Resumes rather than restarts, so the animation continues from the frame where the pull left
    // it.
    addRefreshListener {
      lottieAnimationView.resumeAnimation()
    }
  }

  override fun startRefreshing() {
    super.startRefreshing()

    lottieAnimationView.resumeAnimation()
  }

  /**
   * Pausing keeps the current frame instead of resetting it.
   */
  override fun stopRefreshing() {
    super.stopRefreshing()

    lottieAnimationView.pauseAnimation()
  }
}
