/*
 * Lets sample data build Media and ProgressRate with the argument names it uses, mapping mediaType
 * to contentType, progress to fraction and statement to text; every other value passes through
 * unchanged.
 */
package achievements

import si.garratia.impactwrap.achievements.module.ProgressRate
import si.garratia.impactwrap.workout.data.model.Media

// An achievement's badge and progress under the names the grid's sample uses.

internal fun Media(mediaType: String, width: Int, height: Int, url: String, videoUrl: String?, duration: Double?) =
    Media(contentType = mediaType, width = width, height = height, url = url, videoUrl = videoUrl, duration = duration)

internal fun ProgressRate(progress: Float, statement: String) = ProgressRate(fraction = progress, text = statement)
