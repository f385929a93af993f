/*
 * Shorthand that builds a MediaTypeConfig with just the given media type.
 */
package mediatype

import app.mediatypes.MediaTypes.MediaType

fun create(
    mediaType: MediaType
) = MediaTypeConfig.Builder()
    .setMediaType(mediaType)
    .build()
