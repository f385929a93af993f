/*
 * Describes a component that owns at most one ExoPlayer plus the saved playback state needed to
 * rebuild it. initializePlayer creates the player only while none exists, resuming from any saved
 * item index, position and play-when-ready flag. releasePlayer either saves that state or clears
 * it, and then frees the player. The companion's builder loads every URL through VideoCacheFactory
 * as one playlist and prepares it.
 */
package app.player

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer

internal interface VideoPlayer {

    /**
     * A non-null player means it is already initialized; releasePlayer resets it to null.
     */
    var player: ExoPlayer?
    var currentWindowIndex: Int?
    var playWhenReady: Boolean?
    var position: Long?

    fun initializePlayer(
        context: Context,
        urls: List<String>,
        muteVideo: Boolean,
        defaultRepeatMode: Int? = null,
    ) {
        if (player != null) {
            // Initialize player only once
            return
        }
        player = buildPlayer(
            context = context,
            urls = urls,
            muteVideo = muteVideo,
            repeatMode = defaultRepeatMode,
            currentWindowIndex = currentWindowIndex,
            position = position,
            playWhenReady = playWhenReady,
        )
    }

    fun releasePlayer(release: Boolean = false) {
        player?.let {
            // Saving state lets the next initializePlayer resume; for example, releasing at item 1
            // and 12,000 ms rebuilds the player at item 1 and 12,000 ms. Passing release = true
            // clears the state, so playback restarts from the beginning.
            playWhenReady = if (release) null else it.getPlayWhenReady()
            position = if (release) null else it.getCurrentPosition()
            currentWindowIndex = if (release) null else it.getCurrentMediaItemIndex()
            player?.release()
            player = null
        }
    }

    companion object {
        fun buildPlayer(
            context: Context,
            urls: List<String>,
            muteVideo: Boolean,
            repeatMode: Int? = null,
            currentWindowIndex: Int? = null,
            position: Long? = null,
            playWhenReady: Boolean? = null,
        ): ExoPlayer {
            return ExoPlayer.Builder(context).build().apply {
                configurePlayer(
                    exoPlayer = this,
                    urls = urls,
                    context = context,
                    muteVideo = muteVideo,
                    currentWindowIndex = currentWindowIndex,
                    position = position,
                    repeatMode = repeatMode,
                    playWhenReady = playWhenReady,
                )
            }
        }

        fun configurePlayer(
            exoPlayer: ExoPlayer,
            urls: List<String>,
            context: Context,
            muteVideo: Boolean,
            currentWindowIndex: Int?,
            position: Long?,
            repeatMode: Int?,
            playWhenReady: Boolean?,
        ) = with(exoPlayer) {
            // Each URL becomes one cached media source, and an empty URL becomes silence, so the
            // item indexes match the list of URLs.
            val mediaSources = urls.map { VideoCacheFactory.createMediaSource2(context, it) }
            setMediaSources(mediaSources)
            // A null flag, meaning no saved state, starts playback automatically.
            setPlayWhenReady(playWhenReady != false)
            setVolume(if (muteVideo) 0f else 1f)
            // With nothing saved, playback seeks to the start of the first item.
            seekTo(
                currentWindowIndex ?: 0,
                position ?: 0L,
            )
            repeatMode?.let { setRepeatMode(it) }
            setVideoScalingMode(2) // scale to fit with cropping
            // Prepare runs last so the player loads the sources with the seek position and
            // settings already applied.
            prepare()
        }
    }
}
