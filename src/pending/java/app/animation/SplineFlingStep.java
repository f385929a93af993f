/*
 * Runs a fling toward a computed target with the stored animation spec: invoke unboxes value and
 * velocity, and fling builds a state starting at zero that carries the velocity, then calls
 * FlingAnimations.animateWithTarget. It returns either the coroutine suspension marker or a
 * FlingResult.
 */
package app.animation;

final class SplineFlingStep implements FlingStep {
    private final androidx.compose.animation.core.AnimationSpec spline;

    public SplineFlingStep(androidx.compose.animation.core.AnimationSpec spline) {
        this.spline = spline;
    }

    @Override
    public Object invoke(androidx.compose.foundation.gestures.ScrollScope animation, Object initialValue, Object initialVelocity, kotlin.jvm.functions.Function1 interrupt, kotlin.coroutines.Continuation continuation) {
        return fling(animation, ((Number) initialValue).floatValue(), ((Number) initialVelocity).floatValue(), interrupt, continuation);
    }

    /**
     * For initialValue -120 and velocity 800 the target is 120; with velocity -800 it is -120;
     * with velocity 0 the signum is 0, so the target is 0.
     */
    public Object fling(androidx.compose.foundation.gestures.ScrollScope animation, float initialValue, float initialVelocity, kotlin.jvm.functions.Function1 interrupt, kotlin.coroutines.Continuation continuation) {
        androidx.compose.animation.core.AnimationState initialState = androidx.compose.animation.core.AnimationStateKt.AnimationState(0.0F, initialVelocity, androidx.compose.animation.core.AnimationConstants.UnspecifiedTime, androidx.compose.animation.core.AnimationConstants.UnspecifiedTime, false);
        // the target keeps the value's magnitude but takes the velocity's direction
        Object result = FlingAnimations.animateWithTarget(animation, Math.abs(initialValue) * Math.signum(initialVelocity),
                initialValue, initialState, spline, interrupt, continuation);
        if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return result;
        }
        // The cast throws unless the call returned a FlingResult.
        return (FlingResult) result;
    }
}
