/*
 * Converts pounds to kilograms by dividing by 2.20462, so 22.0462 lb gives 10 kg.
 */
package app.units;

public final class PoundsToKilograms {
    public static final PoundsToKilograms INSTANCE = new PoundsToKilograms();

    private PoundsToKilograms() {
    }

    public static final double toKilograms(double pounds) {
        return pounds / 2.20462d;
    }
}
