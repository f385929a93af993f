/*
 * Requests and releases Android audio focus for notification-style sound, and tracks whether focus
 * is held so that repeated requests and releases do no extra work. requestFocus picks a gain type
 * from the exclusive flag. On API 26 and above it builds and stores an AudioFocusRequest; on older
 * versions it uses the deprecated stream-based call. abandonFocus releases focus through the
 * matching path. Both paths share one listener, and the older abandon call uses that listener to
 * identify the request. abandonFocus does nothing unless an earlier requestFocus was granted.
 */
package audio.focus

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocusController(systemAudio: AudioManager) {

    private val audioManager: AudioManager = systemAudio
    /**
     * Kept so that abandonFocus can pass the same request object on API 26 and above; on older
     * versions it stays null.
     */
    private var focusRequest: AudioFocusRequest? = null
    /**
     * True from a granted request until abandonFocus runs, and guards against duplicate requests
     * and releases.
     */
    private var focusHeld: Boolean = false

    /**
     * Focus changes are not handled, so losing focus to another app does not clear focusHeld; only
     * abandonFocus clears it.
     */
    private val focusListener =
        AudioManager.OnAudioFocusChangeListener { focusChange ->
            // Focus changes are ignored
        }

    fun requestFocus(exclusive: Boolean): Boolean {
        // Returns true without a new request while focus is held, even when exclusive differs from
        // the call that got focus.
        if (focusHeld) {
            return true
        }
        // When exclusive is true this asks for lasting focus; when false it asks for transient
        // focus that lets other audio keep playing at lower volume.
        val focusGain =
            if (exclusive) {
                AudioManager.AUDIOFOCUS_GAIN
            } else {
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
            }
        val granted =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val attributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                // Delayed gain is accepted, but a delayed answer is not
                // AUDIOFOCUS_REQUEST_GRANTED, so in that case granted is false and focusHeld stays
                // false.
                val request = AudioFocusRequest.Builder(focusGain)
                        .setAudioAttributes(attributes)
                        .setAcceptsDelayedFocusGain(true)
                        .setOnAudioFocusChangeListener(focusListener)
                        .build()
                focusRequest = request
                audioManager.requestAudioFocus(request) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            } else {
                @Suppress("DEPRECATION")
                audioManager.requestAudioFocus(
                        focusListener,
                        AudioManager.STREAM_MUSIC,
                        focusGain,
                    ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            }
        // Only a granted request marks focus as held; a refused one leaves the state unchanged, so
        // a later call tries again.
        if (granted) {
            focusHeld = true
        }
        return granted
    }

    fun abandonFocus() {
        if (!focusHeld) {
            return
        }
        // Cleared first, so the next requestFocus makes a fresh request.
        focusHeld = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            focusRequest?.let { audioManager.abandonAudioFocusRequest(it) }
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(focusListener)
        }
    }

}
