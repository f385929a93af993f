/*
 * Fills in a default MutatePriority for p_2.a when the caller leaves it out, then forwards block
 * and completion to it unchanged.
 */
package app.scroll;

public abstract class o_2 {
  /**
   * Mask bit 1 defaults priority to androidx.compose.foundation.MutatePriority.Default; a non-null tmp throws before dispatch.
   */
  public static Object a(p_2 dragger, androidx.compose.foundation.MutatePriority priority, kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation completion, int mask,
      Object tmp) {
    if (tmp != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: drag");
    }
    // Only bit 1 of mask matters; with it clear, the caller's priority passes through as given,
    // even if null.
    if ((mask & 1) != 0) {
      priority = androidx.compose.foundation.MutatePriority.Default;
    }
    return dragger.a(priority, block, completion);
  }
}
