package app.workouts.extensions

import si.garratia.impactwrap.workout.data.model.Media

/**
 * The ratio is height over width. With a width of 0, float division gives Infinity or NaN instead
 * of throwing.
 */
val Media.aspectRatio: Float
    get() = height / width.toFloat()

// First media item that has no video URL.
val List<Media>.firstImage: Media?
    get() = this.firstOrNull {
        it.videoUrl == null
    }

/**
 * Returns null for an empty list, or when no item matches.
 */
val List<Media>.firstImageUrl: String?
    get() = firstImage?.url
