// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, Description), which no package
// registry serves. Written from this project's callers, which only pass null to remove it.
package com.github.mikephil.charting.components;

/** A short text drawn in the bottom right corner of the chart. */
public class Description extends ComponentBase {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
