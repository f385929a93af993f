/*
 * Five-int callback; OffsetCalc subtracts its result from an offset.
 */
package app.animation;

public interface IntFunction5 {
    int invoke(int page, int position, int pagerSize, int beforeContentPadding, int afterContentPadding);
}
