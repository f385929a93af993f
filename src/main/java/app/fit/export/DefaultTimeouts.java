/*
 * Keeps one shared five-second Duration, created once during class initialization and handed out
 * by getTimeout.
 */
package app.fit.export;

import java.time.Duration;

public abstract class DefaultTimeouts {
    static final Duration timeout;

    static {
        Duration duration = Duration.ofSeconds(5L);
        timeout = duration;
    }

    public static final Duration getTimeout() {
        return DefaultTimeouts.timeout;
    }
}
