/*
 * Dagger Factory for SoundPlayer: get resolves the Context and AudioFocusController providers and
 * hands them to createPlayer, so each get call builds a separate SoundPlayer with its own
 * MediaPlayer and queue.
 */
package speech

import android.content.Context
import audio.focus.AudioFocusController
import dagger.internal.Factory
import javax.inject.Provider

class SoundPlayerFactory(
    private val context: Provider<Context>,
    private val audioFocusHandler: Provider<AudioFocusController>,
) : Factory<SoundPlayer> {

    override fun get() = createPlayer(context.get(), audioFocusHandler.get())

    companion object {

        @JvmStatic
        fun create(context: Provider<Context>, audioFocusHandler: Provider<AudioFocusController>) =
            SoundPlayerFactory(context, audioFocusHandler)

        @JvmStatic
        fun createPlayer(
            context: Context,
            audioFocusHandler: AudioFocusController,
        ) = SoundPlayer(context, audioFocusHandler)
    }
}
