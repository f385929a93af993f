/*
 * Three fixed causes, with UNKNOWN as the catch-all.
 */
package app.player

/**
 * Why a video could not be played, as far as the screens tell the user apart.
 */
enum class PlaybackError {
    NO_NETWORK,
    UNSUPPORTED_CODEC,
    UNKNOWN,
}
