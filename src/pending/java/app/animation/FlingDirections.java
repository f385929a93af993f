package app.animation;

public abstract class FlingDirections {
    /**
     * Picks a direction from the sign of the velocity; speeds under the threshold give no direction.
     */
    public static final int directionOf(o2.e_2 density, float velocity) {
        // The threshold is converted through density before comparing, and its magnitude is
        // compared so both directions use it.
        return Math.abs(velocity) < density.z0(FlingAnimations.getVelocityThreshold())
                ? FlingDirection.Companion.getZero()
                : velocity > 0.0F ? FlingDirection.Companion.getForward() : FlingDirection.Companion.getBackward();
    }
}
