/*
 * Maps the feed item layout's leading and trailing icons and its two Lottie animations to their
 * roles on the checked-in screen.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.join

import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import ui.binding.FeedItemBinding

/** The views of the checked-in screen: session image or gym logo, and the coach's portrait loader. */
internal val FeedItemBinding.imageViewLoader: LottieAnimationView get() = loadingAnimation
internal val FeedItemBinding.gymImage: ImageView get() = leadingIcon
/**
 * gymImage and gymLogo are separate views, so the screen can show either one and hide the other.
 */
internal val FeedItemBinding.gymLogo: ImageView get() = trailingIcon
internal val FeedItemBinding.coachImageLoader: LottieAnimationView get() = badgeAnimation
