/*
 * Single-method listener that receives its result as an untyped Object.
 */
package app.listener;

public interface Callback {
    void onResult(Object value);
}
