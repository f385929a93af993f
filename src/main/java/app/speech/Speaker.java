/*
 * Declares a speaking contract: continuation-taking calls that fetch a voice and speak text, a
 * locale getter, and stop. SpeakerDefaults supplies the default for append when bit 2 of mask is
 * set.
 */
package app.speech;

import kotlin.coroutines.Continuation;

import java.util.Locale;

public interface Speaker {
  Object getVoice(Continuation completion);

  Locale getLocale();

  Object speak(String text, boolean append, Continuation completion);

  void stop();

  abstract class SpeakerDefaults {
    public static Object speak(Speaker $this, String text, boolean append, Continuation completion,
        int mask, Object tmp) {
      if (tmp != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: speak");
      }
      // Only bit 2 is read; when it is set, append becomes false whatever value was passed, and
      // text and completion are always forwarded untouched.
      if ((mask & 2) != 0) {
        append = false;
      }
      return $this.speak(text, append, completion);
    }
  }
}
