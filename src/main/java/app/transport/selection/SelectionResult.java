/*
 * Four outcomes: SUCCESSFUL, REREGISTER, CANCELLED and ALREADY_SELECTED, in that ordinal order.
 */
package app.transport.selection;

public enum SelectionResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
