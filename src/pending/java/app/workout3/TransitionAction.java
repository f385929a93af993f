package app.workout3;

/**
 * Reordering these constants changes ordinal() and the order of values().
 */
public enum TransitionAction {
    NONE,
    PAUSE,
    ADVANCE;

    private static final gg.a_2 ENTRIES = gg.b_2.a(values());
}
