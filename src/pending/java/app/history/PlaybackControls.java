package app.history;

import fh.f_2;
import services.ServiceBase;

/**
 * Playback commands plus state accessors; only isPlaying returns a plain boolean.
 */
public interface PlaybackControls extends ServiceBase {
  void setTitle(String title);

  void skipNext();

  void setSubtitle(String subtitle);

  f_2 progressState();

  f_2 durationState();

  void stopPlayback();

  void pausePlayback();

  f_2 volumeState();

  boolean isPlaying();

  void setMuted(boolean value);

  void resume();

  f_2 queueState();

  f_2 positionState();

  void rewind();
}
