/*
 * Names the home workouts list layout's views by role: the footer title, the empty-state text and
 * image, and the pull-to-refresh container.
 */
package si.garratia.impactwrap.oneplatform.ui.main.workouts.list

import android.widget.ImageView
import android.widget.TextView
import si.garratia.impactwrap.common.view.ImpactWrapSwipeRefreshLayout
import ui.binding.ListScreenBinding3

/** The views of the home workouts list: title, empty state and pull to refresh. */
internal val ListScreenBinding3.footerText: TextView get() = label
internal val ListScreenBinding3.emptyText: TextView get() = description
internal val ListScreenBinding3.emptyImage: ImageView get() = stateImage
/**
 * The refresh container is the layout's nestedScroll view, typed as the app's swipe refresh
 * layout.
 */
internal val ListScreenBinding3.refreshLayout: ImpactWrapSwipeRefreshLayout get() = nestedScroll
