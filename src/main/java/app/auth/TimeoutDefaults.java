/*
 * Holds a single default timeout of ten minutes, returned as 600000 milliseconds by a static
 * getter.
 */
package app.auth;

import java.util.concurrent.TimeUnit;

public abstract class TimeoutDefaults {
  private static final long DEFAULT_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(10L);

  public static final long getDefaultTimeoutMillis() {
    return DEFAULT_TIMEOUT_MILLIS;
  }
}
