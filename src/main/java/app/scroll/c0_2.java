/*
 * Declares three boolean checks, a continuation-taking call c with a priority, and a float mapping
 * e.
 */
package app.scroll;

public interface c0_2 {
  boolean a();

  boolean b();

  Object c(androidx.compose.foundation.MutatePriority priority, kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation completion);

  boolean d();

  float e(float delta);
}
