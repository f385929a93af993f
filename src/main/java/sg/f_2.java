package sg;

/**
 * Range between two bounds: a() is the start, k() the inclusive end.
 */
public interface f_2 {
    Comparable a();

    boolean isEmpty();

    /**
     * In d_2 a range whose start equals k() still holds that one value.
     */
    Comparable k();
}
