/*
 * Implementations provide isReady, speak, locale() and stop; awaitReady and the locale property
 * only forward to isReady and locale().
 */
package audio

import java.util.Locale

/** Speaks text during a workout (round names, the countdown). */
interface SpeechEngine {
    /** Waits for the engine to start; false when it failed or has no voice. */
    suspend fun isReady(): Boolean

    /** Speaks [text] and returns once it was spoken (true) or failed (false). */
    suspend fun speak(text: String, queue: Boolean = false): Boolean

    fun locale(): Locale

    fun stop()

    suspend fun awaitReady(): Boolean = isReady()

    val locale: Locale get() = locale()
}
