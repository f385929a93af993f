/*
 * One shared zero-length Continuation array, so no caller needs to allocate its own.
 */
package app.flow.internal;

import kotlin.coroutines.Continuation;

public abstract class NoContinuations {
    public static final Continuation[] EMPTY = new Continuation[0];
}
