/*
 * Declares two numeric mappings: from a duration and starting velocity to a long, and from a long
 * velocity to a float.
 */
package app.scroll;

public interface u_2 {
  long a(long durationMs, float initialVelocityPxPerSecond);

  float b(long velocityPxPerSecond);
}
