/*
 * Declares a playback service contract: commands to pause, resume, skip, rewind, stop and mute,
 * title and subtitle setters, and StateFlow getters that expose progress, duration, volume, queue
 * and position as observable state.
 */
package app.history;

import kotlinx.coroutines.flow.StateFlow;
import services.ServiceBase;

public interface PlaybackControls extends ServiceBase {
  void setTitle(String title);

  void skipNext();

  void setSubtitle(String subtitle);

  StateFlow progressState();

  StateFlow durationState();

  void stopPlayback();

  void pausePlayback();

  StateFlow volumeState();

  boolean isPlaying();

  void setMuted(boolean value);

  void resume();

  StateFlow queueState();

  StateFlow positionState();

  void rewind();
}
