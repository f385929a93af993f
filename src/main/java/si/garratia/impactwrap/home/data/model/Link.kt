package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonClass

/**
 * A link under a feed label: the text shown and the address it opens.
 */
@JsonClass(generateAdapter = true)
data class Link(
    val text: String,
    val url: String
)
