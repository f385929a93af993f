// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, ComponentBase), which no package
// registry serves. Written from this project's callers: the shared on/off switch and text color of
// the chart parts (axes, legend, description, limit lines).
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A part of a chart that can be switched off and has a text color. */
public abstract class ComponentBase {
    private boolean enabled = true;
    private int textColor = Color.DKGRAY;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }
}
