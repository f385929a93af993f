/*
 * Exposes MathUtilBase's numeric conversions as static methods of this class. Each method passes
 * its argument unchanged to the base method of the same name, so results, rounding and overflow
 * behaviour all come from MathUtilBase.
 */
package app.numeric;

public abstract class MathUtil extends MathUtilBase {
    public static int intToInt(int i) {
        return MathUtilBase.intToInt(i);
    }

    public static int longToInt(long j) {
        return MathUtilBase.longToInt(j);
    }

    public static int doubleToInt(double d) {
        return MathUtilBase.doubleToInt(d);
    }

    public static int floatToInt(float f) {
        return MathUtilBase.floatToInt(f);
    }

    public static long doubleToLong(double d) {
        return MathUtilBase.doubleToLong(d);
    }

    public static long floatToLong(float f) {
        return MathUtilBase.floatToLong(f);
    }
}
