/*
 * Holds a closed float range for callers typed by e_2 or f_2. Bounds stay unboxed and are boxed
 * only when a() or k() returns them; the Comparable overloads d and f cast to Number and forward
 * to g and b.
 */
package sg;

// Closed float range from a to b, both bounds included.
final class d_2 implements e_2 {
    private final float a;
    private final float b;

    public d_2(float start, float endInclusive) {
        this.a = start;
        this.b = endInclusive;
    }

    @Override
    public Float a() {
        return a;
    }

    @Override
    public Float k() {
        return b;
    }

    @Override
    public boolean equals(final Object o) {
        // Two empty ranges are equal whatever their bounds
        return o instanceof d_2
                && (isEmpty() && ((d_2) o).isEmpty() || a == ((d_2) o).a && b == ((d_2) o).b);
    }

    public boolean b(float value) {
        return value >= a && value <= b;
    }

    @Override
    public boolean d(Comparable first, Comparable second) {
        // A non-Number argument throws ClassCastException here.
        return g(((Number) first).floatValue(), ((Number) second).floatValue());
    }

    @Override
    public boolean f(Comparable item) {
        return b(((Number) item).floatValue());

    }

    public boolean g(float first, float second) {
        return first <= second;
    }

    @Override
    public int hashCode() {
        // Every empty range hashes to -1, which matches equals treating all empty ranges as equal.
        return isEmpty() ? -1 : 31 * Float.floatToIntBits(a) + Float.floatToIntBits(b);
    }

    @Override
    public boolean isEmpty() {
        // Written as a negated <= so that a NaN bound also makes the range empty; 3..1 is empty,
        // while 1..1 holds exactly one value.
        return !(a <= b);
    }

    @Override
    public String toString() {
        return a + ".." + b;
    }
}
