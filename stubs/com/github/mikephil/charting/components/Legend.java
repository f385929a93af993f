// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart, Legend), which no package
// registry serves. Written from this project's callers: only the members they use.
package com.github.mikephil.charting.components;

/** The key under the plot: a color square and the label of each labelled data set. */
public class Legend extends ComponentBase {
}
