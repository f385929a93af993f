package app.scroll;

/**
 * Implementations always receive a priority; o_2.a supplies Default when callers omit it.
 */
public interface p_2 {
  Object a(u.a0_2 priority, mg.p_2 block, eg.d_2 completion);
}
