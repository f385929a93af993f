package app.scroll;

/**
 * Implementations receive the starting velocity together with a ScrollScope scope and completion.
 */
public interface q_2 {
  Object a(androidx.compose.foundation.gestures.ScrollScope scope, float velocity, kotlin.coroutines.Continuation completion);
}
