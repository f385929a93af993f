/*
 * Dagger Factory for TextToSpeechEngine: get resolves the Context and AudioFocusController
 * providers and passes them to createEngine. Each get call therefore constructs a separate engine
 * that owns its own TextToSpeech instance, which its close method shuts down.
 */
package speech

import android.content.Context
import audio.focus.AudioFocusController
import dagger.internal.Factory
import javax.inject.Provider

class TextToSpeechEngineFactory(
    private val context: Provider<Context>,
    private val audioFocusHandler: Provider<AudioFocusController>,
) : Factory<TextToSpeechEngine> {

    override fun get() = createEngine(context.get(), audioFocusHandler.get())

    companion object {

        @JvmStatic
        fun create(
            context: Provider<Context>,
            audioFocusHandler: Provider<AudioFocusController>,
        ) = TextToSpeechEngineFactory(context, audioFocusHandler)

        @JvmStatic
        fun createEngine(
            context: Context,
            audioFocusHandler: AudioFocusController,
        ) = TextToSpeechEngine(context, audioFocusHandler)
    }
}
