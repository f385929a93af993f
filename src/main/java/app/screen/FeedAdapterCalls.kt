/*
 * Bridges the home feed screen to its adapter, media and binding under the names the screen uses.
 */
package app.screen

import app.feed.FeedRecyclerAdapter
import si.garratia.impactwrap.home.data.model.HomeFeedItem
import si.garratia.impactwrap.workout.data.model.Media

/** Shows the feed items of [items] (an [ItemsHolder]'s list holds feed items only). */
internal fun FeedRecyclerAdapter.setItems(items: List<Any?>) {
    // Null and non-HomeFeedItem entries are dropped silently, and the remaining feed items keep
    // their order.
    this.items = items.filterIsInstance<HomeFeedItem>()
}

/** Whether the media is a video ([Media.isVideo]). */
internal val Media.isVideo: Boolean get() = isVideo()

/** The list of the home feed. */
internal val ui.binding.ListScreenBinding.feedRecyclerView: androidx.recyclerview.widget.RecyclerView
    get() = recyclerView
