// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, ColorTemplate), which no package
// registry serves. Written from this project's callers: only COLORFUL_COLORS.
package com.github.mikephil.charting.utils;

/** Ready-made color lists for telling data sets apart. */
public final class ColorTemplate {
    private ColorTemplate() {
    }

    /** Five clearly different colors (ARGB). */
    public static final int[] COLORFUL_COLORS = {
        0xFFE53935, // red
        0xFF43A047, // green
        0xFF1E88E5, // blue
        0xFFFDD835, // yellow
        0xFF8E24AA, // purple
    };
}
