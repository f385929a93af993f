package app.scroll;

/**
 * Implementations receive the starting velocity together with a z_2 scope and completion.
 */
public interface q_2 {
  Object a(z_2 scope, float velocity, eg.d_2 completion);
}
