package app.animation;

final class SplineFlingStep implements FlingStep {
    private final t.j_2 spline;

    public SplineFlingStep(t.j_2 spline) {
        this.spline = spline;
    }

    @Override
    public Object invoke(v.z_2 animation, Object initialValue, Object initialVelocity, mg.l_2 interrupt, eg.d_2 continuation) {
        return fling(animation, ((Number) initialValue).floatValue(), ((Number) initialVelocity).floatValue(), interrupt, continuation);
    }

    public Object fling(v.z_2 animation, float initialValue, float initialVelocity, mg.l_2 interrupt, eg.d_2 continuation) {
        t.l_2 initialState = t.m_2.c(0.0F, initialVelocity, 0L, 0L, false, 28, null);
        // the target keeps the value's magnitude but takes the velocity's direction
        Object result = FlingAnimations.animateWithTarget(animation, Math.abs(initialValue) * Math.signum(initialVelocity),
                initialValue, initialState, spline, interrupt, continuation);
        // A suspension marker is returned to the caller unchanged.
        if (result == fg.b_2.e()) {
            return result;
        }
        return (FlingResult) result;
    }
}
