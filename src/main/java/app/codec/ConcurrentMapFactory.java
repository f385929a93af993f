/*
 * Builds a ConcurrentHashMap with count as its initial capacity; a negative count throws
 * IllegalArgumentException.
 */
package app.codec;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Map;

public abstract class ConcurrentMapFactory {
    public static final Map newConcurrentMap(int count) {
        return new ConcurrentHashMap(count);
    }
}
