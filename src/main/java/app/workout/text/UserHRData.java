/*
 * Immutable value holder for age, weight and a male flag, with equality and hashing based on those
 * values.
 */
package app.workout.text;

import androidx.annotation.NonNull;

public final class UserHRData {
    private final int age;
    private final double weight;
    private final boolean isMale;

    public UserHRData(int age, double weight, boolean isMale) {
        this.age = age;
        this.weight = weight;
        this.isMale = isMale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserHRData)) return false;
        UserHRData other = (UserHRData) o;
        if (age != other.age) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike ==.
        if (Double.compare(weight, other.weight) != 0) return false;
        return isMale == other.isMale;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(age);
        // Double.hashCode works on the same bit pattern that Double.compare uses for equality, so
        // equal objects always hash alike.
        result = 31 * result + Double.hashCode(weight);
        return 31 * result + Boolean.hashCode(isMale);
    }

    @NonNull
    @Override
    public String toString() {
        // The fields have no getters, so this string, equals and hashCode are the only ways the
        // values are read from outside.
        return "UserHRData(age=" + age + ", weight=" + weight + ", isMale=" + isMale + ")";
    }
}
