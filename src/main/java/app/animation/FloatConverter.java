/*
 * Pairs two float operations on a size, named convert and invert.
 */
package app.animation;

public interface FloatConverter {
    float convert(float size);

    float invert(float size);
}
