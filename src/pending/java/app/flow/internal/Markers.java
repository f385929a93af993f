package app.flow.internal;

import ih.h0_2;

/**
 * Three shared sentinel instances, each created once when the class loads.
 */
public abstract class Markers {
    public static final h0_2 nullMarker = new h0_2("NULL");

    public static final h0_2 uninitializedMarker = new h0_2("UNINITIALIZED");

    public static final h0_2 doneMarker = new h0_2("DONE");
}
