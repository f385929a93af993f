/*
 * Abstract class; subclasses decide whether a value is accepted and which continuations it
 * selects.
 */
package app.flow.internal;

import kotlin.coroutines.Continuation;

public abstract class SlotPolicy {

    public abstract boolean accepts(Object value);

    public abstract Continuation[] selectWaiters(Object value);
}
