package app.scroll;

/**
 * The c_2 implementation ignores initialVelocity and always returns the same shape of result.
 */
public interface x_2 {
  long a(o2.e_2 density, q1.p_2 lastPointerEvent, long initialVelocity);
}
