// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, LimitLine), which no package
// registry serves. Written from this project's callers: only the members they use.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

/**
 * A line across the plot at one value of an axis (vertical for the x axis, horizontal for a y
 * axis), with its color, width (dp) and an optional dash pattern.
 */
public class LimitLine extends ComponentBase {
    private final float limit;
    private float lineWidth = 1f;
    private int lineColor = Color.GRAY;
    private DashPathEffect dashPathEffect;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float width) {
        this.lineWidth = width;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int color) {
        this.lineColor = color;
    }

    /** Dashes of [lineLength] with gaps of [spaceLength] (pixels), starting [phase] into the pattern. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dashPathEffect = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    public boolean isDashedLineEnabled() {
        return dashPathEffect != null;
    }

    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }
}
