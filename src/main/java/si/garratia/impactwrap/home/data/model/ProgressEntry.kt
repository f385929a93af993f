/*
 * Holds one progress entry parsed from JSON. Only type is non-null, and the other three properties
 * may be null.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProgressEntry(
    val type: String,
    val title: String?,
    val subtitle: String?,
    val userValues: ProgressUserValues?
)
