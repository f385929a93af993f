/*
 * Applies p_2.k to layoutInfo.c() when orientation is Vertical, otherwise p_2.j, returning that
 * int.
 */
package app.animation;

import o2.p_2;

import v.t_2;

public abstract class AxisSizes {
    public static final int axisSize(a0.k_2 layoutInfo, t_2 orientation) {
        return orientation == t_2.Vertical ? p_2.k(layoutInfo.c()) : p_2.j(layoutInfo.c());
    }
}
