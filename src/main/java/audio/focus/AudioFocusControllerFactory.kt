/*
 * Dagger factory that builds an AudioFocusController from a provided AudioManager; each get
 * fetches the manager from its Provider and returns a new controller.
 */
package audio.focus

import android.media.AudioManager
import dagger.internal.Factory
import javax.inject.Provider

class AudioFocusControllerFactory(private val systemAudio: Provider<AudioManager>) : Factory<AudioFocusController> {
  override fun get(): AudioFocusController = newInstance(systemAudio.get())

  companion object {
    @JvmStatic
    fun create(systemAudio: Provider<AudioManager>): AudioFocusControllerFactory = AudioFocusControllerFactory(systemAudio)

    fun newInstance(systemAudio: AudioManager): AudioFocusController = AudioFocusController(systemAudio)
  }
}
