/*
 * Immutable length held as separate feet and inches doubles, with value equality and conversion to
 * centimeters.
 */
package app.units;

public final class FeetInches {
    private final double feet;
    private final double inches;

    public FeetInches(double feet, double inches) {
        this.feet = feet;
        this.inches = inches;
    }

    public final double getFeet() {
        return this.feet;
    }

    public final double getInches() {
        return this.inches;
    }

    /**
     * Uses 30.48 cm per foot and 2.54 cm per inch, so 5 ft 10 in gives 152.4 + 25.4 = 177.8 cm.
     */
    public final double toCentimeters() {
        return this.feet * 30.48 + this.inches * 2.54;
    }

    public String toString() {
        return "FeetInches(feet=" + this.feet + ", inches=" + this.inches + ")";
    }

    public int hashCode() {
        int hashCode = Double.hashCode(this.feet);
        return (hashCode * 31) + Double.hashCode(this.inches);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeetInches feetInches)) {
            return false;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // Double.hashCode, so equal objects get equal hash codes.
        if (Double.compare(this.feet, feetInches.feet) != 0 || Double.compare(this.inches, feetInches.inches) != 0) {
            return false;
        }
        return true;
    }
}
