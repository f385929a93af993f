/*
 * Wraps Android TextToSpeech as a suspending speech engine that reports whether each utterance
 * finished. onInit completes the ready deferred, and every suspending call awaits it first. speak
 * requests audio focus and registers a per-utterance deferred in pending under a random id. It
 * then flushes the engine queue and suspends until the progress listener completes that deferred:
 * true on done, false on stop or error.
 */
package speech

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import audio.SpeechEngine
import audio.focus.AudioFocusController
import java.io.Closeable
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CompletableDeferred
import logging.ErrorLogger

class TextToSpeechEngine(
    context: Context,
    private val audioFocusHandler: AudioFocusController,
) : SpeechEngine, Closeable, TextToSpeech.OnInitListener {

    private val ready = CompletableDeferred<Boolean>()
    private val tts = TextToSpeech(context, this)
    /**
     * Maps utterance ids to their waiting callers; entries are removed by onDone, onError or onStop.
     */
    private val pending = HashMap<String, CompletableDeferred<Boolean>>()

    override suspend fun isReady(): Boolean {
        val ttsReady = ready.await()
        // A successful init can still leave no voice selected, and that counts as not ready.
        val voiceReady = tts.voice != null

        return ttsReady && voiceReady
    }

    override suspend fun speak(text: String, waitUntilDone: Boolean): Boolean {
        val success = ready.await()
        if (!success) {
            ErrorLogger.report("Text to speech failed to initialized")
            return false
        }

        if (audioFocusHandler.requestFocus(false) == false) {
            return false
        }

        val utteranceId = UUID.randomUUID().toString()
        val deferred = CompletableDeferred<Boolean>()
        pending[utteranceId] = deferred

        // QUEUE_FLUSH drops any utterance still queued or speaking, and the listener's onStop
        // completes that caller's deferred with false.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId)

        return try {
            // Suspends until the listener completes this deferred; the finally block also runs
            // when the wait is cancelled.
            deferred.await()
        } finally {
            // once the utterance has finished, release the audio focus
            // unless waitUntilDone is set
            if (!waitUntilDone) {
                audioFocusHandler.abandonFocus()
            }
        }
    }

    override fun locale(): Locale {
        return tts.voice.locale
    }

    override fun close() {
        tts.shutdown()
    }

    override fun onInit(status: Int) {
        // Completing ready wakes every caller suspended in isReady or speak.
        val ready = status == TextToSpeech.SUCCESS
        this.ready.complete(ready)
        if (ready) {
            tts.setOnUtteranceProgressListener(utteranceListener)
        }
    }

    /**
     * Stopping triggers onStop for the current utterance, so its speak call resolves with false.
     */
    override fun stop() {
        audioFocusHandler.abandonFocus()
        tts.stop()
    }

    private val utteranceListener = object : UtteranceProgressListener() {

        override fun onStart(utteranceId: String?) {}

        override fun onStop(utteranceId: String, interrupted: Boolean) {
            pending.remove(utteranceId)?.complete(false)
        }

        override fun onDone(utteranceId: String) {
            val deferred = pending.remove(utteranceId)
            if (deferred == null) {
                ErrorLogger.report("TTS: Got onDone callback on unknown utterance ID")
                return
            }

            deferred.complete(true)
        }

        // Deprecated overload; forwards with an unknown error code
        override fun onError(utteranceId: String) {
            onError(utteranceId, -1)
        }

        override fun onError(utteranceId: String, errorCode: Int) {
            ErrorLogger.report("TTS failed (error code $errorCode)")
            val element = pending.remove(utteranceId)
            if (element == null) {
                ErrorLogger.report("TTS: Got onDone callback on unknown utterance ID")
                return
            }

            element.complete(false)
        }
    }
}
