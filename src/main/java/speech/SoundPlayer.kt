/*
 * Plays raw sound resources through one shared MediaPlayer, and either queues or interrupts when a
 * sound is already playing or preparing. play either pushes onto the queue or resets the player.
 * prepareSound then sets the data source, registers this object as listener and starts
 * asynchronous preparation. onPrepared starts playback only when audio focus is granted; otherwise
 * it runs the completion path. That path resets the player, prepares the next queued sound or
 * clears the preparing flag, and then abandons focus.
 */
package speech

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaPlayer
import audio.Player
import audio.Sound
import audio.focus.AudioFocusController
import java.util.ArrayDeque
import logging.ErrorLogger

class SoundPlayer(
    private val context: Context,
    private val audioFocusHandler: AudioFocusController,
) : MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
    Player {

    private val mediaPlayer = MediaPlayer()
    private val queue = ArrayDeque<Sound>()
    /**
     * Set when preparation starts and cleared only in onCompletion when the queue is empty, so it
     * stays true during playback as well.
     */
    private var preparing = false

    override fun play(sound: Sound, queueIfBusy: Boolean) {
        if (mediaPlayer.isPlaying || preparing) {
            if (queueIfBusy) {
                // push adds at the head and poll also takes from the head, so queued sounds play
                // newest first.
                queue.push(sound)
                return
            } else {
                if (mediaPlayer.isPlaying) mediaPlayer.stop()
                mediaPlayer.reset()
            }
        }

        prepareSound(sound)
    }

    override fun onCompletion(player: MediaPlayer) {
        player.reset()

        when (val sound = queue.poll()) {
            null -> preparing = false
            else -> prepareSound(sound)
        }
        audioFocusHandler.abandonFocus()
    }

    override fun onError(player: MediaPlayer, what: Int, extra: Int): Boolean {
        ErrorLogger.report("MediaPlayer Error: %d %d", what, extra)
        return false
    }

    override fun onPrepared(player: MediaPlayer) {
        when (audioFocusHandler.requestFocus(false)) {
            true -> {
                // start playing only if the audio focus was granted
                player.start()
            }
            false -> onCompletion(player)
        }
    }

    private fun prepareSound(sound: Sound) {
        val afd: AssetFileDescriptor = context.resources.openRawResourceFd(sound.resourceId())
            ?: error("$sound does not exist")
        try {
            mediaPlayer.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
        } catch (error: IllegalStateException) {
            ErrorLogger.report(error, "Media player failed to set data source")
            mediaPlayer.reset()
            return
        }

        mediaPlayer.setOnPreparedListener(this)
        mediaPlayer.setOnCompletionListener(this)
        mediaPlayer.setOnErrorListener(this)

        preparing = true
        mediaPlayer.prepareAsync()
    }
}
