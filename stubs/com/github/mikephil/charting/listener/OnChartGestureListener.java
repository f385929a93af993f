// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, OnChartGestureListener), which no
// package registry serves. Written from this project's callers (app.chart.ZoomGestureListener).
package com.github.mikephil.charting.listener;

import android.view.MotionEvent;

/** Told about the touch gestures a chart handles. */
public interface OnChartGestureListener {
    /** A touch starts; [lastPerformedGesture] is the gesture of the previous touch. */
    void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    /** A touch ends; [lastPerformedGesture] is what this touch did. */
    void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture);

    void onChartLongPressed(MotionEvent me);

    void onChartDoubleTapped(MotionEvent me);

    void onChartSingleTapped(MotionEvent me);

    void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY);

    /** The chart zoomed by [scaleX] / [scaleY] (factors of this step). */
    void onChartScale(MotionEvent me, float scaleX, float scaleY);

    /** The chart moved by [dX] / [dY] pixels in this step. */
    void onChartTranslate(MotionEvent me, float dX, float dY);
}
