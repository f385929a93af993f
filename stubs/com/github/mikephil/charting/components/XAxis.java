// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, XAxis), which no package
// registry serves. Written from this project's callers: only the members they use.
package com.github.mikephil.charting.components;

/** The horizontal axis, drawn along the bottom of the plot. */
public class XAxis extends AxisBase {
    private boolean avoidFirstLastClipping = false;

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }

    /** When set, the first label is drawn starting at the left edge and the last ending at the right. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        this.avoidFirstLastClipping = enabled;
    }
}
