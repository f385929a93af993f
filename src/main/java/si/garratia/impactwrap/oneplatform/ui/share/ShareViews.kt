/*
 * Exposes the share view model's uploaded link and shared workout summary, and names the share
 * screen's views. The share button is a whole included binding, so its label and click target are
 * reached through it.
 */
package si.garratia.impactwrap.oneplatform.ui.share

import android.view.View
import android.widget.ImageView
import app.workout.share.WorkoutShareViewModel
import com.airbnb.lottie.LottieAnimationView
import ui.binding.ContinueButtonBinding
import ui.binding.TabPagerBinding

/** The link of the shared workout image, once it is uploaded. */
internal fun WorkoutShareViewModel.getShare() = share

/** The workout summary that is shared. */
internal fun WorkoutShareViewModel.getWorkoutData2() = workoutData

/** The views of the share screen: back, share button and its loader, and the custom photo button. */
internal val TabPagerBinding.imageView: ImageView get() = headerImageView
internal val TabPagerBinding.shareButton: ContinueButtonBinding get() = tabHeaderInclude
/**
 * A Lottie animation that shows while the share is being prepared.
 */
internal val TabPagerBinding.loader: LottieAnimationView get() = tabAnimationView
/**
 * Typed as a plain View, so it serves only as a click target here.
 */
internal val TabPagerBinding.choosePhotoButton: View get() = textView
