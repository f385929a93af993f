/*
 * Lists the transition actions; ENTRIES keeps them in declaration order.
 */
package app.workout3;

public enum TransitionAction {
    NONE,
    PAUSE,
    ADVANCE;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
