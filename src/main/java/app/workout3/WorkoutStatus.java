/*
 * Lists the states a workout session can be in, in declaration order.
 */
package app.workout3;

public enum WorkoutStatus {
    INTRO_VIDEO,
    WAITING_TO_START,
    COUNTDOWN,
    BUFFERING_VIDEO,
    IN_PROGRESS,
    UPLOADING,
    DISPOSED,
    RESTING;

    private static final kotlin.enums.EnumEntries ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
}
