/*
 * The home feed's JSON body; items returns the same list as feed.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonClass

/** The home feed ("feed" in JSON). */
@JsonClass(generateAdapter = true)
data class HomeFeed(val feed: List<HomeFeedItem>) {
    val items: List<HomeFeedItem>
        get() = feed
}
