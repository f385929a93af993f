/*
 * Turns a Media3 playback exception into a PlaybackError, reporting the unexpected cases to
 * ErrorLogger together with the current video URL. Only source errors caused by a failed or
 * timed-out connection, and ExoPlaybackException types other than source or renderer, are treated
 * as network problems without logging.
 */
package app.player

import androidx.media3.common.PlaybackException
import androidx.media3.exoplayer.ExoPlaybackException
import logging.ErrorLogger

/**
 * The URL is a lambda so that it is looked up only when a report is actually sent.
 */
fun PlaybackException.toPlaybackError(
    currentVideoUrl: () -> String?,
): PlaybackError = when (this) {
    is ExoPlaybackException -> {
        when (this.type) {
            // source error
            0 -> {
                val error = getSourceException()
                // network connection timed out or failed
                if (error is androidx.media3.datasource.DataSourceException &&
                    (
                        error.reason == 2002 ||
                            error.reason == 2001
                        )
                ) {
                    PlaybackError.NO_NETWORK
                } else {
                    ErrorLogger.reportError(Exception("Failed to load video ${currentVideoUrl()}", this))
                    PlaybackError.UNKNOWN
                }
            }
            // renderer error
            1 -> {
                ErrorLogger.reportError(Exception("Unsupported codec on video ${currentVideoUrl()}", this))
                PlaybackError.UNSUPPORTED_CODEC
            }
            else -> {
                // Any ExoPlaybackException type other than source or renderer falls back to the
                // network error and is not reported.
                PlaybackError.NO_NETWORK
            }
        }
    } else -> {
        // Exceptions that are not ExoPlaybackException are reported and become UNKNOWN.
        ErrorLogger.reportError(Exception("Unknown exo error on ${currentVideoUrl()}", this))
        PlaybackError.UNKNOWN
    }
}
