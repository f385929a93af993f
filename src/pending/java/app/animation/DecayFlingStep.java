package app.animation;

final class DecayFlingStep implements FlingStep {
    private final t.z_2 decaySpec;

    public DecayFlingStep(t.z_2 decaySpec) {
        this.decaySpec = decaySpec;
    }

    @Override
    public Object invoke(v.z_2 animation, Object initialValue, Object initialVelocity, mg.l_2 interrupt, eg.d_2 continuation) {
        return fling(animation, ((Number) initialValue).floatValue(), ((Number) initialVelocity).floatValue(), interrupt, continuation);
    }

    /**
     * The starting value is passed to the decay animation separately; the state's value starts at
     * zero.
     */
    public Object fling(v.z_2 animation, float initialValue, float initialVelocity, mg.l_2 interrupt, eg.d_2 continuation) {
        // the animation state starts at zero, carrying the given velocity
        Object result = FlingAnimations.animateDecay(animation, initialValue,
                t.m_2.c(0.0F, initialVelocity, 0L, 0L, false, 28, null), decaySpec, interrupt, continuation);
        // a suspension marker is handed back to the caller unchanged
        if (result == fg.b_2.e()) {
            return result;
        }
        // Anything other than the marker must be a FlingResult.
        return (FlingResult) result;
    }
}
