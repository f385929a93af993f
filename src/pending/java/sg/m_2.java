/*
 * Exposes range and progression helpers as static calls on m_2 itself. Each one passes every
 * argument through unchanged and in order and returns the delegate's result as it is, so all
 * behaviour on empty ranges, NaN or out-of-order bounds lives in o_2 and n_2. Only b goes to n_2;
 * the rest call o_2 even though m_2 also inherits from it. The class is abstract, so it is used
 * only through these statics or a subclass.
 */
package sg;

/**
 * Static range helpers; each one delegates to o_2 or n_2.
 */
public abstract class m_2 extends o_2 {
    public static e_2 b(final float start, final float endInclusive) {
        return n_2.b(start, endInclusive);
    }

    public static float c(final float first, final float second) {
        return o_2.c(first, second);
    }

    public static int d(final int first, final int second) {
        return o_2.d(first, second);
    }

    public static Comparable f(final Comparable first, final Comparable second) {
        return o_2.f(first, second);
    }

    public static double g(final double first, final double second) {
        return o_2.g(first, second);
    }

    public static long e(final long first, final long second) {
        return o_2.e(first, second);
    }

    public static float h(final float first, final float second) {
        return o_2.h(first, second);
    }

    public static int i(final int first, final int second) {
        return o_2.i(first, second);
    }

    public static long j(final long first, final long second) {
        return o_2.j(first, second);
    }

    public static long r(final l_2 range, final qg.c_2 random) {
        return o_2.r(range, random);
    }

    /**
     * The three-argument forms k, l, m and n take the value first, then minValue and maxValue, for
     * double, float, int and long in turn.
     */
    public static double k(final double value, final double minValue, final double maxValue) {
        return o_2.k(value, minValue, maxValue);
    }

    public static float l(final float value, final float minValue, final float maxValue) {
        return o_2.l(value, minValue, maxValue);
    }

    public static int m(final int value, final int minValue, final int maxValue) {
        return o_2.m(value, minValue, maxValue);
    }

    public static long n(final long value, final long minValue, final long maxValue) {
        return o_2.n(value, minValue, maxValue);
    }

    public static long o(final long value, final f_2 range) {
        return o_2.o(value, range);
    }

    public static Comparable p(final Comparable value,
                               final e_2 range) {
        return o_2.p(value, range);
    }

    public static g_2 q(final int start, final int end) {
        return o_2.q(start, end);
    }

    public static g_2 s(final g_2 progression) {
        return o_2.s(progression);
    }

    public static g_2 t(final g_2 progression, final int step) {
        return o_2.t(progression, step);
    }

    public static i_2 u(int start, int end) {
        return o_2.u(start, end);
    }
}
