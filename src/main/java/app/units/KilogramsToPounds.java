/*
 * Converts kilograms to pounds at 2.20462 pounds per kilogram, so 10 kg gives 22.0462 lb.
 */
package app.units;

public final class KilogramsToPounds {
    public static final KilogramsToPounds INSTANCE = new KilogramsToPounds();

    private KilogramsToPounds() {
    }

    public static final double toPounds(double kilograms) {
        return 2.20462d * kilograms;
    }
}
