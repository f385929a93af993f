/*
 * Holds stateless float interpolation helpers in one shared instance. interpolateClamped maps a
 * value from one range onto another by chaining inverseLerp, a clamp to the range 0 to 1, and
 * lerp.
 */
package app.math2;

public final class FloatInterpolator {
    public static final FloatInterpolator INSTANCE = new FloatInterpolator();

    private FloatInterpolator() {
    }

    public final float interpolateClamped(float start, float end, float valStart, float valEnd, float value) {
        // Example: interpolateClamped(0, 100, 10, 20, 25) gives inverseLerp 1.5, which is clamped
        // to 1, so the result is 100; a value of 15 gives 0.5 and so 50.
        return lerp(start, end, Math.max(0.0F, Math.min(1.0F, inverseLerp(valStart, valEnd, value))));
    }

    public final float lerp(float start, float end, float value) {
        return start + value * (end - start);
    }

    public final float inverseLerp(float start, float stop, float value) {
        // When start and stop are equal, the result is 0 so that the division by zero never
        // happens.
        return start == stop ? 0.0F : (value - start) / (stop - start);
    }
}
