/*
 * Pairs a background media item with a Boolean enabled flag.
 */
package workout.details

import si.garratia.impactwrap.workout.data.model.BackgroundMedia

class MediaWithFlag(val media: BackgroundMedia, val enabled: Boolean)
