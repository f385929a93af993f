// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, the axis value formatter), which
// no package registry serves. Written from this project's callers, which pass a two-argument
// lambda (value, axis) to AxisBase.setValueFormatter.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns an axis value into the label drawn for it. */
public interface ValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
