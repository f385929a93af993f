package app.scroll;

public abstract class o_2 {
  /**
   * Mask bit 1 defaults priority to u.a0_2.Default; a non-null tmp throws before dispatch.
   */
  public static Object a(p_2 dragger, u.a0_2 priority, mg.p_2 block, eg.d_2 completion, int mask,
      Object tmp) {
    if (tmp != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: drag");
    }
    if ((mask & 1) != 0) {
      priority = u.a0_2.Default;
    }
    return dragger.a(priority, block, completion);
  }
}
