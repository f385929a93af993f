/*
 * A tip with required title and subtitle and an optional list of possibly null media.
 */
package si.garratia.impactwrap.home.data.model

import com.squareup.moshi.JsonClass
import si.garratia.impactwrap.workout.data.model.Media

@JsonClass(generateAdapter = true)
data class ProTip(
    val title: String,
    val subtitle: String,
    val media: List<Media?>?
)
