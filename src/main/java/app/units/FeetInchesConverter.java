package app.units;

public final class FeetInchesConverter {
    public static final FeetInchesConverter INSTANCE = new FeetInchesConverter();

    private FeetInchesConverter() {
    }

    // Converts centimeters to total inches, then splits into whole feet and remaining inches.
    public static final FeetInches fromCentimeters(double centimeters) {
        // Inches are 0.393701 times centimeters. Example: 180 cm is 70.866 inches, so 5 whole
        // feet.
        double floor = Math.floor((0.393701d * centimeters) / 12);
        // The remainder keeps the fraction: 70.866 % 12 is 10.866 inches. Negative input gives
        // negative inches.
        return new FeetInches(floor, (0.393701d * centimeters) % 12);
    }
}
