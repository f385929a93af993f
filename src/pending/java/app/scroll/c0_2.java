package app.scroll;

/**
 * Implementations always receive a priority; b0_2.c supplies Default when callers omit it.
 */
public interface c0_2 {
  boolean a();

  boolean b();

  Object c(u.a0_2 priority, mg.p_2 block, eg.d_2 completion);

  boolean d();

  float e(float delta);
}
