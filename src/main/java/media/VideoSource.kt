package media

import androidx.media3.common.Player

/** A playing video for a header, with the image shown instead if the player fails. */
data class VideoSource(val player: Player, val fallbackUrl: String)
