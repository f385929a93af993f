// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, YAxis), which no package
// registry serves. Written from this project's callers: only the members they use.
package com.github.mikephil.charting.components;

/** A vertical axis, on the left or the right side of the plot. */
public class YAxis extends AxisBase {
    /** Which side of the plot the axis is drawn on. */
    public enum AxisDependency {
        LEFT,
        RIGHT
    }

    private final AxisDependency side;

    public YAxis(AxisDependency side) {
        this.side = side;
    }

    public AxisDependency getAxisDependency() {
        return side;
    }
}
