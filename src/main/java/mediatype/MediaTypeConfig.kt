/*
 * Holds one MediaType, which defaults to MediaTypes.DEFAULT, and is made through the nested
 * Builder, whose build copies its value into a new config.
 */
package mediatype

import app.mediatypes.MediaTypes
import app.mediatypes.MediaTypes.MediaType

class MediaTypeConfig {
    var mediaType: MediaType = MediaTypes.DEFAULT
        /**
         * Only code in the same module, such as Builder.build, can change it.
         */
        internal set

    class Builder {
        private var mediaType: MediaType = MediaTypes.DEFAULT
        fun build(): MediaTypeConfig {
            return MediaTypeConfig().also {
                it.mediaType = this.mediaType
            }
        }
        fun setMediaType(mediaType: MediaType): Builder {
            this.mediaType = mediaType;
            return this
        }

    }
}
