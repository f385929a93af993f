/*
 * Static helpers for c0_2: a and b return true for any state without reading it, and c fills in a
 * default MutatePriority before forwarding the block to state.c.
 */
package app.scroll;

public abstract class b0_2 {
  public static boolean a(c0_2 state) {
    return true;
  }

  public static boolean b(c0_2 state) {
    return true;
  }

  /**
   * Mask bit 1 marks priority as omitted, so it defaults to androidx.compose.foundation.MutatePriority.Default; a non-null tmp throws.
   */
  public static Object c(c0_2 state, androidx.compose.foundation.MutatePriority priority, kotlin.jvm.functions.Function2 block, kotlin.coroutines.Continuation completion, int mask,
      Object tmp) {
    if (tmp != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scroll");
    }
    // Only bit 1 of mask is read; any other set bits leave priority unchanged.
    if ((mask & 1) != 0) {
      priority = androidx.compose.foundation.MutatePriority.Default;
    }
    return state.c(priority, block, completion);
  }
}
