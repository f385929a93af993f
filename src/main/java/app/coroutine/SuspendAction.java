/*
 * Single-method action that takes a Kotlin continuation and returns an Object.
 */
package app.coroutine;

public interface SuspendAction {
    Object execute(kotlin.coroutines.Continuation continuation);
}
