package app.feed

import android.view.View
import android.widget.ImageView
import app.binding.DetailPanelBinding
import app.binding.TabPagerBinding
import com.google.android.material.tabs.TabLayout
import ui.image.ViewHidingRequestListener

// Views of the home feed rows under the names the feed adapter uses.

/** A pack row's cover image. */
internal val DetailPanelBinding.imageHolder: ImageView get() = avatarImage

/** The loading animation shown until a pack row's cover image arrives. */
internal val DetailPanelBinding.imageViewLoader: View get() = animationView

/** The page dots of the pro tips pager. */
internal val TabPagerBinding.proTipsTabLayout: TabLayout get() = tabLayout

/** Hides [view] (a loading animation) once the image has loaded or failed. */
internal fun ViewHidingRequestListener(view: View) = ViewHidingRequestListener(imageLoader = view)
