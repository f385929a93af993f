/*
 * Holds one mutable static int, animation1, set to a literal.
 */
package app.resources;

public abstract class AnimationIds {
    public static int animation1 = 2131099794;
}
