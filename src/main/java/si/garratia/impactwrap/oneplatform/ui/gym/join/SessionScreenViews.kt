/*
 * Names the shared list layout's generic views by their role on the session, bag and station
 * screens, so those screens read by role rather than by layout id. Several roles resolve to one
 * view, so each screen decides which role that view plays.
 */
package si.garratia.impactwrap.oneplatform.ui.gym.join

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import si.garratia.impactwrap.common.view.ImpactWrapFullScreenLoader
import si.garratia.impactwrap.common.view.ImpactWrapSwipeRefreshLayout
import ui.binding.SwipeRefreshBinding

/**
 * The views of the session screens (the session, its bag and its station choice), which share one
 * layout: close and back buttons, the list with its labels, the join / retry and leave buttons.
 */
internal val SwipeRefreshBinding.refreshLayout: ImpactWrapSwipeRefreshLayout get() = swipeRefreshLayout
internal val SwipeRefreshBinding.loader: ImpactWrapFullScreenLoader get() = listLoader
/**
 * backButton and thumbnail both return the same image view, so an image or click listener set
 * through one is seen through the other.
 */
internal val SwipeRefreshBinding.backButton: ImageView get() = image
internal val SwipeRefreshBinding.thumbnail: ImageView get() = image
internal val SwipeRefreshBinding.logo: ImageView get() = badgeImage
/**
 * iDontCareButton and retryButton are one button, and whatever a screen last gives it (text,
 * listener, enabled state) is what shows.
 */
internal val SwipeRefreshBinding.iDontCareButton: Button get() = actionButton
internal val SwipeRefreshBinding.retryButton: Button get() = actionButton
/**
 * The container that holds that shared action button.
 */
internal val SwipeRefreshBinding.iDontCareContainer: LinearLayout get() = actionContainer
/**
 * The leave action is the layout's status text view, so it takes clicks as a TextView.
 */
internal val SwipeRefreshBinding.leaveSessionButton: TextView get() = statusText
internal val SwipeRefreshBinding.recycler: RecyclerView get() = recyclerView
internal val SwipeRefreshBinding.selectedBagName: TextView get() = nameText
internal val SwipeRefreshBinding.subtitleLabel: TextView get() = subtitleText
internal val SwipeRefreshBinding.titleLabel: TextView get() = listTitle
internal val SwipeRefreshBinding.divider: View get() = separator
internal val SwipeRefreshBinding.headerText: TextView get() = headerTitle
internal val SwipeRefreshBinding.footnoteText: TextView get() = descriptionText
internal val SwipeRefreshBinding.badgeText: TextView get() = countLabel
