/*
 * Brings up Robolectric's most recent TextToSpeech once: it gives the engine a US English voice
 * and calls its init listener with SUCCESS. A weak set of engines already started keeps a repeated
 * start from initialising the same engine twice.
 */
package start

import android.speech.tts.TextToSpeech
import android.speech.tts.Voice
import java.util.Collections
import java.util.Locale
import java.util.WeakHashMap
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * The device's text-to-speech engine. Robolectric's TextToSpeech never reports back that its engine
 * started, as a device's does right after it is made; [start] does so for the last one the app
 * made: the engine comes up with an English voice and the app's init listener hears SUCCESS.
 */
object DeviceSpeech {
    /**
     * Weak keys, so engines the app has dropped are not kept alive by this set.
     */
    private val started = Collections.newSetFromMap(WeakHashMap<TextToSpeech, Boolean>())

    fun start() {
        // Nothing to start when the app has made no engine yet.
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance() ?: return
        // add returns false for an engine already started, which makes a second call a no-op.
        if (!started.add(tts)) return
        tts.voice = Voice("en-us-x-default", Locale.US, Voice.QUALITY_NORMAL, Voice.LATENCY_NORMAL, false, emptySet())
        shadowOf(tts).onInitListener?.onInit(TextToSpeech.SUCCESS)
    }
}
