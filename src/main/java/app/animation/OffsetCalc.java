/*
 * Returns offset minus the callback's result as a float, so offset 300 with result 120 gives
 * 180.0.
 */
package app.animation;

public abstract class OffsetCalc {
    public static final float computeOffset(int page, int pagerSize, int beforeContentPadding, int position,
            int offset, int afterContentPadding, IntFunction5 function) {
        return (float) offset - function.invoke(page, position, pagerSize, beforeContentPadding, afterContentPadding);
    }
}
