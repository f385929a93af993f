/*
 * The body of a single-pack answer; pack reads the same value as packData.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonClass

/** One workout pack with its details. */
@JsonClass(generateAdapter = true)
data class PackResponse(val packData: HomeFeedItem.Pack) {
    val pack: HomeFeedItem.Pack
        get() = packData
}
