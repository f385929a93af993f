/*
 * Three distinct Symbol sentinels that code can compare by reference against real values.
 */
package app.flow.internal;

import kotlinx.coroutines.internal.Symbol;

public abstract class Markers {
    public static final Symbol nullMarker = new Symbol("NULL");

    public static final Symbol uninitializedMarker = new Symbol("UNINITIALIZED");

    public static final Symbol doneMarker = new Symbol("DONE");
}
