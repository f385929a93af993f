package app.animation;

interface FlingStep {
    /**
     * Returns a FlingResult or a suspension marker.
     */
    Object invoke(v.z_2 animation, Object initialValue, Object initialVelocity, mg.l_2 interrupt, eg.d_2 continuation);
}
