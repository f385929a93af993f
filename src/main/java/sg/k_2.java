package sg;

import kotlin.collections.LongIterator;

import java.util.NoSuchElementException;

/**
 * Iterates over long values from a start to the last value b, moving by the step a.
 */
public final class k_2 extends LongIterator {
    private final long b;
    private boolean c;
    private final long a;
    private long d;

    public k_2(final long start, final long end, final long step) {
        this.a = step;
        this.b = end;
        this.c = step > 0 ? start <= end : start >= end;
        // When empty, d starts at end so the next nextLong() call reaches the throw branch.
        this.d = this.c ? start : b;
    }


    @Override
    public boolean hasNext() {
        return this.c;
    }

    /** Returns the next element in the iteration without boxing. */
    @Override
    public long nextLong() {
        final long value = this.d;
        // End must be reached exactly, e.g. 10 to 0 by -5 gives 10, 5, 0.
        if (value == b) {
            if (!c) {
                throw new NoSuchElementException();
            }
            c = false;
        } else {
            d += a;
        }
        return value;
    }
}
