package sg;

/**
 * Range whose bounds can be compared and whose membership can be checked.
 */
public interface e_2 extends f_2 {

    /**
     * Returns true if the first bound is less than or equal to the second one.
     */
    boolean d(final Comparable first, final Comparable second);

    /**
     * Checks whether the given value lies within the range.
     */
    boolean f(Comparable value);

    /**
     * In d_2, empty means the start is not at or below the end.
     */
    @Override
    boolean isEmpty();
}
