/*
 * Runs a fling as a decay animation: invoke unboxes the start value and velocity from Number and
 * calls fling, which hands them to FlingAnimations.animateDecay with the stored decay spec and a
 * fresh animation state. The outcome is either the coroutine suspension marker, with the result
 * delivered later through the continuation, or a FlingResult.
 */
package app.animation;

final class DecayFlingStep implements FlingStep {
    private final androidx.compose.animation.core.DecayAnimationSpec decaySpec;

    public DecayFlingStep(androidx.compose.animation.core.DecayAnimationSpec decaySpec) {
        this.decaySpec = decaySpec;
    }

    @Override
    public Object invoke(androidx.compose.foundation.gestures.ScrollScope animation, Object initialValue, Object initialVelocity, kotlin.jvm.functions.Function1 interrupt, kotlin.coroutines.Continuation continuation) {
        // A null or non-Number argument fails here with NullPointerException or
        // ClassCastException, before any animation starts.
        return fling(animation, ((Number) initialValue).floatValue(), ((Number) initialVelocity).floatValue(), interrupt, continuation);
    }

    public Object fling(androidx.compose.foundation.gestures.ScrollScope animation, float initialValue, float initialVelocity, kotlin.jvm.functions.Function1 interrupt, kotlin.coroutines.Continuation continuation) {
        // the animation state starts at zero, carrying the given velocity
        Object result = FlingAnimations.animateDecay(animation, initialValue,
                androidx.compose.animation.core.AnimationStateKt.AnimationState(0.0F, initialVelocity, androidx.compose.animation.core.AnimationConstants.UnspecifiedTime, androidx.compose.animation.core.AnimationConstants.UnspecifiedTime, false), decaySpec, interrupt, continuation);
        // a suspension marker is handed back to the caller unchanged
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        // Any other return must be a FlingResult, or this cast throws.
        return (FlingResult) result;
    }
}
