package app.scroll;

public abstract class b0_2 {
  /**
   * Both a and b return true whatever the state is.
   */
  public static boolean a(c0_2 state) {
    return true;
  }

  public static boolean b(c0_2 state) {
    return true;
  }

  /**
   * Mask bit 1 marks priority as omitted, so it defaults to u.a0_2.Default; a non-null tmp throws.
   */
  public static Object c(c0_2 state, u.a0_2 priority, mg.p_2 block, eg.d_2 completion, int mask,
      Object tmp) {
    if (tmp != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: scroll");
    }
    if ((mask & 1) != 0) {
      priority = u.a0_2.Default;
    }
    return state.c(priority, block, completion);
  }
}
