package app.animation;

/**
 * Result of a fling step: a value and the animation state the step ended with.
 */
final class FlingResult {
    private final Object value;
    private final t.l_2 state;

    public FlingResult(Object value, t.l_2 state) {
        this.value = value;
        this.state = state;
    }

    public final Object getValue() {
        return value;
    }

    /**
     * Gives the same state as getState.
     */
    public final t.l_2 component2() {
        return state;
    }

    public final t.l_2 getState() {
        return state;
    }
}
