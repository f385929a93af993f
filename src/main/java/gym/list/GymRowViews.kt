/*
 * Names the gym list row's views on a LottieHeaderBinding: the loader, the address, the pin icon
 * and the distance. The distance view is not a binding field, so it is looked up by id on each
 * access.
 */
package gym.list

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.R
import ui.binding.LottieHeaderBinding

/**
 * The gym list row's views: the loader shown until the logo arrives, the address, and the
 * distance with its location pin.
 */
val LottieHeaderBinding.imageViewLoader: View get() = animation
val LottieHeaderBinding.gymAddress: TextView get() = subtitleText
val LottieHeaderBinding.locationIcon: ImageView get() = iconImage
/**
 * findViewById walks the row's views on every read, so callers that read this often should keep
 * the result.
 */
val LottieHeaderBinding.gymDistance: TextView get() = root.findViewById(R.id.gymDistance)
