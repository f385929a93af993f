/*
 * Object holding an alias for the picker's media type and a default choice, so config code does
 * not have to reference the picker directly.
 */
package app.mediatypes

import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia

/**
 * The media types of the system photo picker (androidx.activity's PickVisualMedia) under the names
 * the media type config uses.
 */
object MediaTypes {
    typealias MediaType = PickVisualMedia.VisualMediaType

    /** Images and videos: what the picker offers when no type is chosen. */
    val DEFAULT: MediaType = PickVisualMedia.ImageAndVideo
}
