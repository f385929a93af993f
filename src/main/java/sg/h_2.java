package sg;

import kotlin.collections.IntIterator;

import java.util.NoSuchElementException;

/**
 * Iterates over int values from a start to the last value b, moving by the step a.
 */
public final class h_2 extends IntIterator {
    private final int b;
    private boolean c;
    private final int a;
    private int d;

    public h_2(final int start, final int end, final int step) {
        this.a = step;
        this.b = end;
        // Any step not above zero counts down, so start must be at or above end.
        this.c = step > 0 ? start <= end : start >= end;
        this.d = this.c ? start : b;
    }

    @Override
    public boolean hasNext() {
        return this.c;
    }

    /**
     * Returns the next element in the iteration without boxing.
     */
    @Override
    public int nextInt() {
        final int value = this.d;
        // End is matched exactly, so it must sit whole steps from start: 1 to 7 by 3 gives 1, 4,
        // 7.
        if (value == b) {
            if (!c) {
                throw new NoSuchElementException();
            }
            c = false;
        } else {
            this.d += this.a;
        }
        return value;
    }

}
