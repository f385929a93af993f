package app.animation;

/**
 * Result of a fling step: a value and the animation state the step ended with.
 */
final class FlingResult {
    private final Object value;
    private final androidx.compose.animation.core.AnimationState state;

    public FlingResult(Object value, androidx.compose.animation.core.AnimationState state) {
        this.value = value;
        this.state = state;
    }

    public final Object getValue() {
        return value;
    }

    /**
     * Gives the same state as getState.
     */
    public final androidx.compose.animation.core.AnimationState component2() {
        return state;
    }

    public final androidx.compose.animation.core.AnimationState getState() {
        return state;
    }
}
