// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, ChartTouchListener), which no
// package registry serves. The project's callers only name its ChartGesture kinds; the stand-in
// LineChart handles its touches itself and reports them with these kinds.
package com.github.mikephil.charting.listener;

/** Holds the kinds of gesture a chart reports to its OnChartGestureListener. */
public abstract class ChartTouchListener {
    /** What a touch did. */
    public enum ChartGesture {
        NONE,
        DRAG,
        X_ZOOM,
        PINCH_ZOOM,
        SINGLE_TAP,
        DOUBLE_TAP,
        LONG_PRESS,
        FLING
    }

    private ChartTouchListener() {
    }
}
