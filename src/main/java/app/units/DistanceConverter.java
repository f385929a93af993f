/*
 * Static meter conversions; the INSTANCE singleton has no state.
 */
package app.units;

public final class DistanceConverter {
    public static final DistanceConverter INSTANCE = new DistanceConverter();

    private DistanceConverter() {
    }

    public static final double metersToKilometers(double meters) {
        return meters / 1000;
    }

    public static final double metersToMiles(double meters) {
        // Uses 6.21371E-4 miles per meter, so 1609.344 m gives about 1.0 mile.
        return meters * 6.21371E-4d;
    }
}
