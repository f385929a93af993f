/*
 * Moshi-mapped, immutable set of four ints (min, max, goal, current). Changes go through copy,
 * which builds a new object, while equals, hashCode and toString compare and print all four
 * fields.
 */
package si.garratia.impactwrap.home.data.model;

import com.squareup.moshi.JsonClass;

@JsonClass(
        generateAdapter = true
)
public final class ProgressUserValues {
    private final int min;
    private final int max;
    private final int goal;
    private final int current;

    /**
     * No check ties the values together, so current may lie outside min..max and goal may be
     * anywhere.
     */
    public ProgressUserValues(int min, int max, int goal, int current) {
        this.min = min;
        this.max = max;
        this.goal = goal;
        this.current = current;
    }

    public final int getMin() {
        return this.min;
    }

    public final int getMax() {
        return this.max;
    }

    public final int getGoal() {
        return this.goal;
    }

    public final int getCurrent() {
        return this.current;
    }

    // Copies the values; each bit in mask keeps the current value instead of the given one
    public static ProgressUserValues copy$default(ProgressUserValues values, int min, int max, int goal, int current, int mask, Object marker) {
        // Example: mask 5 sets bits 1 and 4, so min and goal come from values while max and
        // current come from the arguments; mask 0 takes all four arguments.
        if ((mask & 1) != 0) {
            min = values.min;
        }

        if ((mask & 2) != 0) {
            max = values.max;
        }

        if ((mask & 4) != 0) {
            goal = values.goal;
        }

        if ((mask & 8) != 0) {
            current = values.current;
        }

        return values.copy(min, max, goal, current);
    }

    public final ProgressUserValues copy(int min, int max, int goal, int current) {
        return new ProgressUserValues(min, max, goal, current);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ProgressUserValues)) {
            return false;
        } else {
            ProgressUserValues other = (ProgressUserValues) o;
            // All four fields must match; the first mismatch falls through to false.
            if (this.min == other.min) {
                if (this.max == other.max) {
                    if (this.goal == other.goal) {
                        if (this.current == other.current) {
                            return true;
                        }
                    }
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Example: min 0, max 10, goal 5, current 3 gives ((0*31+10)*31+5)*31+3 = 9768; large
        // values wrap around int silently.
        return (((this.min * 31 + this.max) * 31 + this.goal) * 31) + this.current;
    }

    @Override
    public String toString() {
        return "ProgressUserValues(min=" + this.min + ", max=" + this.max + ", goal=" + this.goal + ", current=" + this.current + ")";
    }
}
