/*
 * Holds three fixed timeouts in milliseconds, computed with TimeUnit when the class initializes
 * and read through getters.
 */
package app.bluetooth;

import java.util.concurrent.TimeUnit;

public abstract class Timeouts {
    private static final long ShortTimeoutMillis;
    private static final long MediumTimeoutMillis;
    private static final long LongTimeoutMillis;

    public static final long getLongTimeoutMillis() {
        return LongTimeoutMillis;
    }

    public static final long getMediumTimeoutMillis() {
        return MediumTimeoutMillis;
    }

    public static final long getShortTimeoutMillis() {
        return ShortTimeoutMillis;
    }

    static {
        // 5, 10 and 16 seconds become 5000, 10000 and 16000 milliseconds.
        ShortTimeoutMillis = TimeUnit.SECONDS.toMillis(5L);
        MediumTimeoutMillis = TimeUnit.SECONDS.toMillis(10L);
        LongTimeoutMillis = TimeUnit.SECONDS.toMillis(16L);
    }
}
