/*
 * Binds and unbinds selection bindings, matches a connection against a comparator, and exposes its
 * CoroutineContext.
 */
package app.transport.selection;

import app.coroutines.SelectionBinding;
import kotlin.coroutines.CoroutineContext;

public interface CoroutineSelector {
    public void bind(SelectionBinding selectionBinding);

    public void unbind(Object comparable);

    public boolean matches(Object connection, Object comparator);

    CoroutineContext getContext();
}
